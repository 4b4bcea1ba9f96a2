/*
 * Gathers the posts of one stored blog, or of every stored blog, into one ordered set for the
 * view. loadBlogs runs the loading off the main thread. For each blog, show subscribes to the feed
 * observable from PostLoader, marks each arriving post as saved or not, adds it to the shared set
 * on the main thread, and on completion or error hands the set to the view and stops the refresh
 * indicator. Bookmarking toggles a post's saved flag and its row in the post DAO.
 */
package elbelor.com.blogreader.base.presenter;

import android.app.Activity;
import android.os.AsyncTask;

import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.network.PostLoader;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.MathObservable;

public class PostListPresenter extends MvpBasePresenter<PostListPresenter.PostListView> {

    private PostLoader postLoader;
    private IntentStarter intentStarter;
    private Config config;
    protected GeneralDao generalDao;
    /**
     * A TreeSet orders posts by their natural ordering, so Post must be comparable, and posts that
     * compare equal are kept once. It is synchronized, as a worker thread clears it while the main
     * thread fills it.
     */
    private Set<Post> postSet;

    public PostListPresenter(Config config, IntentStarter intentStarter,
                             PostLoader postLoader, GeneralDao generalDao) {
        this.config = config;
        this.intentStarter = intentStarter;
        this.postLoader = postLoader;
        this.generalDao = generalDao;
        this.postSet = Collections.synchronizedSet(new TreeSet<>());
    }

    /**
     * The set is cleared first so only this blog's posts are shown; the blog is looked up by its
     * row id.
     */
    public void loadBlog(long blogId) {
        postSet.clear();
        Blog blog = generalDao.getDaoSession().getBlogDao().loadByRowId(blogId);

        if (isViewAttached()) {
            getView().setRefreshing(true);
            show(blog, postLoader.getPostList(blog.getLink()));
        }
    }

    /**
     * All blogs fill the same set, so each stream's completion shows the posts collected from
     * every stream so far and clears the refresh indicator.
     */
    public void loadBlogList() {
        postSet.clear();

        for (Blog blog : generalDao.getDaoSession().getBlogDao().loadAll()) {
            if (isViewAttached()) {
                getView().setRefreshing(true);
                show(blog, postLoader.getPostList(blog.getLink()));
            }
        }
    }

    public void show(Blog blog, Observable<Post> postObservable) {

        // The feed observable is subscribed to here for the emptiness check, again inside it for
        // the maximum, and once more by the observer below.
        postObservable.isEmpty().subscribe(isEmpty -> {
            if (!isEmpty) {
                MathObservable
                        .from(postObservable)
                        .max((lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()))
                        .subscribe(max -> {
                            // The value stored is the current clock time in milliseconds, written
                            // only when the feed had at least one post.
                            blog.setLastPostTime(new Date().getTime());
                            generalDao.getDaoSession().getBlogDao().update(blog);
                        }, e -> {
                            // A failed load leaves lastPostTime as it was.
                        });
            }
        }, e -> {
            // A failed load reaches the view through the subscription below.
        });

        postObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Post>() {
                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().showPostSet(postSet);
                            getView().setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load ends like a finished one: what arrived is shown and the
                        // spinner stops.
                        onCompleted();
                    }

                    @Override
                    public void onNext(Post post) {
                        if (isViewAttached()) {
                            // A post counts as saved when the post DAO finds a row keyed by its
                            // link.
                            post.setSaved(null != generalDao.getDaoSession().getPostDao().load(post.getLink()));
                            postSet.add(post);
                        }
                    }
                });
    }

    public void loadBlogs(long blogId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // An id of -1 selects every stored blog instead of a single one.
                if (blogId != -1) {
                    loadBlog(blogId);
                } else {
                    loadBlogList();
                }
                return null;
            }
        }.execute();
    }

    public void openInBrowser(Activity context, String link) {
        intentStarter.openLinkInBrowser(context, link);
    }

    public void saveBookmark(Post post) {
        // The flag is flipped first and its new value picks the DAO call: a post that becomes
        // saved is inserted, one that stops being saved is deleted.
        post.setSaved(!post.isSaved());
        if (post.isSaved()) {
            generalDao.getDaoSession().getPostDao().insert(post);
        } else {
            generalDao.getDaoSession().getPostDao().delete(post);
        }

        if (isViewAttached()) {
            getView().update();
        }
    }

    /**
     * Post list view
     */
    public interface PostListView extends MvpView {

        void setRefreshing(boolean refreshing);

        void showPostSet(Set<Post> postSet);

        void update();
    }

}

/*
 * Keeps the stored blogs and the view in step: blogs are read from, inserted into, updated in and
 * deleted from the blog DAO, and each change is then mirrored on the attached view. Deleting waits
 * for a click in a dialog, and saving first rewrites the link to the feed address for the blog's
 * platform. Each public method does nothing while no view is attached.
 */
package elbelor.com.blogreader.base.presenter;

import android.app.Activity;
import android.content.DialogInterface;

import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.listener.ItemClickedListener;
import elbelor.com.blogreader.network.PostLoader;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public class BlogListPresenter extends MvpBasePresenter<BlogListPresenter.BlogListView> {

    private PostLoader postLoader;
    private IntentStarter intentStarter;
    private Config config;
    private GeneralDao generalDao;

    public BlogListPresenter(Config config, IntentStarter intentStarter,
                             PostLoader postLoader, GeneralDao generalDao) {
        this.config = config;
        this.intentStarter = intentStarter;
        this.postLoader = postLoader;
        this.generalDao = generalDao;
    }

    /**
     * Load data
     *
     * @param activity to open the clicked blog
     */
    public void loadBlogList(Activity activity) {
        if (isViewAttached()) {
            // Every stored blog is reloaded, so the view always receives the full list; the
            // listener set next opens a tapped blog from the activity passed in.
            getView().showBlogList(generalDao.getDaoSession().getBlogDao().loadAll());
            getView().setItemClickListener(
                    (blog) ->
                            intentStarter.openBlog(activity, blog)
            );
        }
    }

    public void delete(Blog blog) {
        if (isViewAttached()) {
            // Nothing is removed until the dialog reports a click; then the DAO row and the list
            // entry go together.
            getView().showDeleteDialog(blog, (dialog, which) -> {
                generalDao.getDaoSession().getBlogDao().delete(blog);
                getView().delete(blog);
            });
        }
    }

    public void edit(Blog blog) {
        if (isViewAttached()) {
            getView().showEditDialog(blog);
        }
    }

    public void save(Blog blog) {
        if (isViewAttached()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(blog.getLink());

            if (!stringBuilder.toString().endsWith("/")) {
                stringBuilder.append("/");
            }

            // The type is lowercased, so matching ignores case, and it must not be null. A type
            // not listed here keeps the link with only the trailing slash added.
            switch (blog.getType().toLowerCase()) {
                case "wordpress":
                    if (!stringBuilder.toString().endsWith("feed/")) {
                        stringBuilder.append("feed/");
                    }
                    break;
                case "blogger":
                    if (!stringBuilder.toString().endsWith("feeds/posts/default/")) {
                        stringBuilder.append("feeds/posts/default/");
                    }
                    break;
                case "tumblr":
                    if (!stringBuilder.toString().endsWith("rss/")) {
                        stringBuilder.append("rss/");
                    }
                    break;
                case "pinterest":
                    if (!stringBuilder.toString().endsWith("feed.rss/")) {
                        stringBuilder.append("feed.rss/");
                    }
                    break;
            }

            blog.setLink(stringBuilder.toString());

            // A null id marks a blog not yet stored, so it is inserted and appended to the list;
            // otherwise its row is updated and the view only refreshes.
            if (blog.getId() != null) {
                generalDao.getDaoSession().getBlogDao().update(blog);
                getView().update();
            } else {
                generalDao.getDaoSession().getBlogDao().insert(blog);
                getView().add(blog);
            }
        }
    }

    /**
     * Blog list view
     */
    public interface BlogListView extends MvpView {

        void showBlogList(List<Blog> blogs);

        void showDeleteDialog(Blog blog, DialogInterface.OnClickListener onClickListener);

        void showEditDialog(Blog blog);

        void add(Blog blog);

        void delete(Blog blog);

        void update();

        void setItemClickListener(ItemClickedListener<Blog> itemClickListener);
    }

}

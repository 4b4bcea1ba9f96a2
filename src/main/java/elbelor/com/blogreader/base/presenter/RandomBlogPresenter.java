package elbelor.com.blogreader.base.presenter;

import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.network.PostLoader;

import java.util.List;
import java.util.Random;
import java.util.TreeSet;

/**
 * Shows the posts of one stored blog picked at random.
 */
public class RandomBlogPresenter extends PostListPresenter {

    private final Random random = new Random();

    public RandomBlogPresenter(Config config, IntentStarter intentStarter,
                               PostLoader postLoader, GeneralDao generalDao) {
        super(config, intentStarter, postLoader, generalDao);
    }

    /**
     * Called on the main thread by the fragment; the blog id is not used.
     */
    @Override
    public void loadBlogs(long blogId) {
        List<Blog> blogs = generalDao.getDaoSession().getBlogDao().loadAll();
        // With no stored blogs there is nothing to pick, so an empty list is shown and the spinner
        // stopped.
        if (!blogs.isEmpty()) {
            // A new pick on each call, so a refresh can show another blog. The parent then loads
            // that blog's posts by id.
            super.loadBlogs(blogs.get(random.nextInt(blogs.size())).getId());
        } else if (isViewAttached()) {
            getView().showPostSet(new TreeSet<>());
            getView().setRefreshing(false);
        }
    }
}

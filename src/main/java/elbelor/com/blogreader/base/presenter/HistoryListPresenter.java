package elbelor.com.blogreader.base.presenter;

import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.network.PostLoader;

import java.util.TreeSet;

/**
 * Shows the bookmarked posts from the post table, newest first.
 */
public class HistoryListPresenter extends PostListPresenter {

    public HistoryListPresenter(Config config, IntentStarter intentStarter,
                                PostLoader postLoader, GeneralDao generalDao) {
        super(config, intentStarter, postLoader, generalDao);
    }

    /**
     * Called on the main thread by the fragment; the blog id is not used.
     */
    @Override
    public void loadBlogs(long blogId) {
        if (isViewAttached()) {
            // Every row of the post table is shown. The TreeSet orders them by Post.compareTo,
            // newest first.
            getView().showPostSet(new TreeSet<>(generalDao.getDaoSession().getPostDao().loadAll()));
            // The load is synchronous, so the refresh spinner can stop at once.
            getView().setRefreshing(false);
        }
    }
}

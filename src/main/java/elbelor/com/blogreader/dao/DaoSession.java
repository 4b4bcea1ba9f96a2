/*
 * Builds one BlogDao and one PostDao for a single session. Each gets its own copy of the master's
 * config, so this session's identity scope is kept apart from any other session's. registerDao
 * lets generic greenDAO calls find the right DAO for an entity class.
 */
package elbelor.com.blogreader.dao;

import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.domain.Post;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session, in the form greenDAO's generator gives.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blogDaoConfig;
    private final DaoConfig postDaoConfig;

    private final BlogDao blogDao;
    private final PostDao postDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned because initIdentityScope stores a cache in the config, and sharing the master's
        // config would mix caches across sessions.
        blogDaoConfig = daoConfigMap.get(BlogDao.class).clone();
        blogDaoConfig.initIdentityScope(type);

        postDaoConfig = daoConfigMap.get(PostDao.class).clone();
        postDaoConfig.initIdentityScope(type);

        blogDao = new BlogDao(blogDaoConfig, this);
        postDao = new PostDao(postDaoConfig, this);

        registerDao(Blog.class, blogDao);
        registerDao(Post.class, postDao);
    }

    public BlogDao getBlogDao() {
        return blogDao;
    }

    public PostDao getPostDao() {
        return postDao;
    }

}

/*
 * Maps Post objects to rows of the POST table for greenDAO, keyed by the post's link rather than a
 * row number. Columns are bound at positions 1 to 6 and read at offsets 0 to 5, in Properties
 * order, so the table text, binding and reading must change together. Dates are stored as
 * milliseconds since 1970 and the saved flag as 0 or 1.
 */
package elbelor.com.blogreader.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elbelor.com.blogreader.domain.Post;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POST" (the bookmarked posts), in the form greenDAO's generator gives.
 */
public class PostDao extends AbstractDao<Post, String> {

    public static final String TABLENAME = "POST";

    /**
     * Properties of entity Post.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The link is the primary key, so a post whose link is already stored cannot be inserted
         * as a second row.
         */
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * A Date maps to a nullable INTEGER holding milliseconds.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Saved = new Property(5, boolean.class, "saved", false, "SAVED");
    }

    public PostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike BLOG's _id, SQLite does not fill in LINK, since it is TEXT and NOT NULL. Every
        // stored post must bring its own link.
        db.execSQL("CREATE TABLE " + constraint + "\"POST\" (" +
                "\"LINK\" TEXT PRIMARY KEY NOT NULL ," + // 0: link
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"CONTENT\" TEXT," + // 3: content
                "\"DATE\" INTEGER," + // 4: date
                "\"SAVED\" INTEGER NOT NULL );"); // 5: saved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Post entity) {
        stmt.clearBindings();

        String link = entity.getLink();
        // A null link leaves the key unbound, and the NOT NULL constraint then makes the insert
        // fail.
        if (link != null) {
            stmt.bindString(1, link);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
        // SQLite has no boolean type, so saved is stored as 1 or 0.
        stmt.bindLong(6, entity.isSaved() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Post entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Post readEntity(Cursor cursor, int offset) {
        Post entity = new Post();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Post entity, int offset) {
        entity.setLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL date column reads back as a null Date, not as the epoch.
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        // Any non-zero value reads as saved.
        entity.setSaved(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(Post entity, long rowId) {
        // The key is the link, not SQLite's rowid, so the rowid is ignored and the entity keeps
        // its link.
        return entity.getLink();
    }

    @Override
    public String getKey(Post entity) {
        if (entity != null) {
            return entity.getLink();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Post entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getLink() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

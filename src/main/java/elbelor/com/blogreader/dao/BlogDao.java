/*
 * Maps Blog objects to rows of the BLOG table and back for greenDAO. The table definition, the
 * order of bound columns and the order of cursor columns all follow Properties indices 0 to 4, so
 * they must change together. The row id is the key: inserting a Blog with no id lets SQLite choose
 * one, and that id is then written back into the object.
 */
package elbelor.com.blogreader.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import elbelor.com.blogreader.domain.Blog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOG", in the form greenDAO's generator gives.
 */
public class BlogDao extends AbstractDao<Blog, Long> {

    public static final String TABLENAME = "BLOG";

    /**
     * Properties of entity Blog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Statement bindings use it plus one, and
         * cursor reads use the offset plus it. The last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * A primitive long, so the column is NOT NULL and always reads back a value. A new Blog
         * that was never given a time stores 0.
         */
        public final static Property LastPostTime = new Property(4, long.class, "lastPostTime", false, "LAST_POST_TIME");
    }

    public BlogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so a
        // second call does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LINK\" TEXT," + // 2: link
                "\"TYPE\" TEXT," + // 3: type
                "\"LAST_POST_TIME\" INTEGER NOT NULL );"); // 4: lastPostTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Blog entity) {
        // Statements are reused from row to row, so old bindings are cleared first. A null field
        // then stays unbound, which SQLite treats as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, and for an INTEGER PRIMARY KEY column SQLite then assigns the
        // next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        // Bound without a check because the field is primitive and the column is NOT NULL.
        stmt.bindLong(5, entity.getLastPostTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Blog entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Blog readEntity(Cursor cursor, int offset) {
        Blog entity = new Blog();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Blog entity, int offset) {
        // Reads at the offset plus the column index, so the same code works when Blog's columns
        // follow other columns in a cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No null check is needed, because the column is NOT NULL.
        entity.setLastPostTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Blog entity, long rowId) {
        // After an insert, greenDAO passes SQLite's new rowid here. Storing it in the entity lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Blog entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Blog entity) {
        // Unlike getKey, this throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

package elbelor.com.blogreader.dao;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the app's database once and keeps one greenDAO session over it.
 */
@Singleton
public class GeneralDao {

    private final DaoSession daoSession;

    @Inject
    public GeneralDao(Context context) {
        // DevOpenHelper drops every table when SCHEMA_VERSION rises, so an upgrade wipes stored
        // blogs and bookmarks.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "blogreader-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

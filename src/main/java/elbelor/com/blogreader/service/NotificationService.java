/*
 * Android service that is only started, never bound. After onCreate fills the injected DAO and
 * loader from the application's config component, every start command hands the check to a new
 * NotificationTask built on this service.
 */
package elbelor.com.blogreader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import elbelor.com.blogreader.BlogApp;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.network.PostLoader;

import javax.inject.Inject;

/**
 * Started by the alarm that MainActivity sets; each start checks the blogs for new posts.
 */
public class NotificationService extends Service {

    @Inject
    GeneralDao generalDao;
    @Inject
    PostLoader postLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        ((BlogApp) getApplication()).getConfigComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new NotificationTask(this).execute();
        // START_NOT_STICKY: if the process is killed, Android does not restart the service until
        // it is explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

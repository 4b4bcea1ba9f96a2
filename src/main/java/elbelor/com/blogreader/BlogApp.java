/*
 * Builds the Dagger component once when the process starts, giving it this application as the
 * Context, and keeps it for fragments and the service to fetch.
 */
package elbelor.com.blogreader;

import android.app.Application;

import elbelor.com.blogreader.config.ConfigComponent;
import elbelor.com.blogreader.config.DaggerConfigComponent;

public class BlogApp extends Application {

    private ConfigComponent configComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        configComponent = DaggerConfigComponent.builder().context(this).build();
    }

    public ConfigComponent getConfigComponent() {
        return configComponent;
    }
}

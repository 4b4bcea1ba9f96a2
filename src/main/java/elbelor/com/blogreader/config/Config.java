/*
 * Supplies colors from the app resources to code that gets Config from Dagger. The color is looked
 * up on every call, so it follows the current resources.
 */
package elbelor.com.blogreader.config;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import elbelor.com.blogreader.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide look settings read from the resources.
 */
@Singleton
public class Config {

    private final Context context;

    @Inject
    public Config(Context context) {
        this.context = context;
    }

    public int getColorAccent() {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}

/*
 * Turns a tapped blog or link into an Intent and starts it from the given activity. It holds no
 * state, so one instance serves the whole component.
 */
package elbelor.com.blogreader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import elbelor.com.blogreader.domain.Blog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Starts the screens and apps that a tap leads to.
 */
@Singleton
public class IntentStarter {

    @Inject
    public IntentStarter() {
    }

    public void openBlog(Activity activity, Blog blog) {
        Intent intent = new Intent(activity, PostListActivity.class);
        // The Long id is unboxed here, so a blog that has no id throws before any screen starts.
        intent.putExtra("blog", (long) blog.getId());
        activity.startActivity(intent);
    }

    public void openLinkInBrowser(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}

/*
 * Hosts one fragment at a time in the container. The blog list appears on first start, and after
 * that whichever list the menu picks replaces the one shown. Each time the activity is created, it
 * also registers a repeating alarm that starts the notification service about once an hour,
 * beginning right away.
 */
package elbelor.com.blogreader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import elbelor.com.blogreader.base.view.BlogListFragment;
import elbelor.com.blogreader.base.view.HistoryListFragment;
import elbelor.com.blogreader.base.view.RandomBlogFragment;
import elbelor.com.blogreader.service.NotificationService;

/**
 * Launcher: shows the blog list, switches to the saved posts or a random blog from the menu, and
 * schedules the hourly new-post check.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the system is recreating the activity and has already restored
        // the fragment that was shown. Replacing it here would throw away the list the user
        // picked.
        if (savedInstanceState == null) {
            show(new BlogListFragment());
        }

        // The same request code and service Intent give back the same PendingIntent each time, so
        // running this again on rotation registers the same alarm again rather than adding a
        // second one. ELAPSED_REALTIME does not wake the device, so a check that falls due during
        // sleep waits until the device wakes.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                new Intent(this, NotificationService.class), 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_blogs:
                show(new BlogListFragment());
                return true;
            case R.id.menu_history:
                show(new HistoryListFragment());
                return true;
            case R.id.menu_random:
                show(new RandomBlogFragment());
                return true;
        }
        // Items not handled here go to the framework.
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // replace removes the fragment already in the container, so switching lists never stacks
        // them. Nothing goes on the back stack, so Back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

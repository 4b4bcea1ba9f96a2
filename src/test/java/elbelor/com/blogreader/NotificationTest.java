/*
 * Tests the scheduled new-post check the way Android would run it. MainActivity's setup must have
 * set an alarm, and the service named in that alarm's PendingIntent is built from that very intent
 * and started once. The notifications posted are then read from the shadow NotificationManager,
 * which keeps them until they are cancelled.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.service.NotificationService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Starts MainActivity and the service that its alarm names, as the alarm would. */
    private List<Notification> runScheduledCheck() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        Intent intent = shadowOf(alarm).getSavedIntent();
        assertTrue(shadowOf(alarm).isServiceIntent());
        assertEquals(NotificationService.class.getName(), intent.getComponent().getClassName());
        // create runs onCreate, which injects the DAO and loader, before startCommand hands the
        // check to the task; settle then runs it.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        settle();
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void newPostIsNotifiedAndOpensThePostList() {
        // The blog whose feed fails is added first, and the test still expects the working feed to
        // be notified.
        blog("Gone", "/missing", "RSS");
        Blog blog = blog("Rss", "/rss", "RSS");
        long before = System.currentTimeMillis();
        List<Notification> posted = runScheduledCheck();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // Only the newest post is notified. Its text is the post's content with HTML removed and
        // the entity decoded.
        assertEquals("Rss three", shadowOf(notification).getContentTitle());
        assertEquals("Fish & chips", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_star_border_white_36dp, notification.getSmallIcon().getResId());
        assertEquals(PostListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The check stamps the blog's last post time with a value no earlier than when the check
        // started.
        assertTrue(store.getBlogDao().load(blog.getId()).getLastPostTime() >= before);
    }

    @Test
    public void nothingNewIsNotNotified() {
        // With no blogs stored, nothing is notified.
        assertEquals(0, runScheduledCheck().size());

        blog("Atom", "/atom", "RSS");
        assertEquals(1, runScheduledCheck().size());
        // Clearing the shown notifications lets the third count reflect only what that check
        // posts, and a repeat check on an unchanged feed posts nothing.
        notifications.cancelAll();
        assertEquals(0, runScheduledCheck().size());
    }
}

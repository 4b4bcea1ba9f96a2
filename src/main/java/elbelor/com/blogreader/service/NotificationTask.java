/*
 * Checks every stored blog for a post newer than the blog's recorded last-post time and, when one
 * is found, shows a system notification and saves a new time. For each blog the post stream from
 * the service's loader is first tested for emptiness, then reduced to the single post with the
 * latest date, so at most one post per blog is considered. The notification text is unescaped and
 * stripped of HTML before display. The task reads the service's DAO and loader fields and uses the
 * service as its Context.
 */
package elbelor.com.blogreader.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import elbelor.com.blogreader.PostListActivity;
import elbelor.com.blogreader.R;
import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.domain.Post;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import rx.Observable;
import rx.observables.MathObservable;

class NotificationTask extends AsyncTask<Void, Void, Void> {

    /**
     * Owner of the DAO and post loader used below, and the Context for the intent, notification
     * builder and notification manager.
     */
    final NotificationService service;

    NotificationTask(NotificationService service)
    {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Log.d("pushNotification", "startTask");

        // With no stored blogs the loop is skipped and the task only logs its start.
        List<Blog> blogs = service.generalDao.getDaoSession().getBlogDao().loadAll();

        for (Blog blog : blogs) {
            Observable<Post> postObservable = service.postLoader.getPostList(blog.getLink());
            // The max step below is subscribed only when the stream has at least one post.
            postObservable.isEmpty()
                    .subscribe((isEmpty) -> {
                                if (!isEmpty) {
                                    // Picks the post whose date compares highest, e.g. posts dated
                                    // 10:00 and 12:00 yield the 12:00 one.
                                    MathObservable.from(postObservable)
                                            .max((lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()))
                                            .subscribe((post) -> {
                                                Date postDate = post.getDate();
                                                // Notify only when the newest post is newer than the last recorded one
                                                if (postDate.getTime() > blog.getLastPostTime()) {
                                                    Log.d("pushNotification", "push");
                                                    String content;
                                                    // Falls back to the description when the post has no
                                                    // full content.
                                                    if (post.getContent() != null) {
                                                        content = post.getContent();
                                                    } else {
                                                        content = post.getDescription();
                                                    }

                                                    // HTML4 unescaping runs first, then HTML3, and Jsoup
                                                    // strips tags: "&amp;lt;b&amp;gt;Hi" becomes
                                                    // "&lt;b&gt;Hi", then "<b>Hi", then "Hi".
                                                    content = StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeHtml4(content));
                                                    try {
                                                        Document doc = Jsoup.parse(content);
                                                        content = doc.text();
                                                    } catch (Throwable e) {
                                                        Log.w("jsoup", e.getMessage());
                                                    }

                                                    Intent notificationIntent = new Intent(service.getBaseContext(), PostListActivity.class);
                                                    // Brings an existing PostListActivity to the front
                                                    // instead of stacking a new instance.
                                                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    PendingIntent pendingIntent =
                                                            PendingIntent.getActivity(service.getBaseContext(), 0, notificationIntent, 0);


                                                    NotificationCompat.Builder mBuilder =
                                                            new NotificationCompat.Builder(service.getApplicationContext())
                                                                    .setSmallIcon(R.drawable.ic_star_border_white_36dp)
                                                                    .setContentTitle(post.getTitle())
                                                                    .setContentText(content)
                                                                    .setContentIntent(pendingIntent)
                                                                    .setAutoCancel(true);

                                                    // The id is the same for every blog, so each
                                                    // notification replaces the previous one and only
                                                    // the last remains visible.
                                                    int mNotificationId = 1;
                                                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                                                    bigTextStyle.bigText(content);
                                                    mBuilder.setStyle(bigTextStyle);

                                                    NotificationManager mNotifyMgr =
                                                            (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

                                                    mNotifyMgr.notify(mNotificationId, mBuilder.build());

                                                    // Records the current time, not the post's date, so
                                                    // a later run reports a post only if it is dated
                                                    // after this moment.
                                                    blog.setLastPostTime(new Date().getTime());
                                                    // Persisting the update is what keeps the next run
                                                    // from notifying the same post again.
                                                    service.generalDao.getDaoSession().getBlogDao().update(blog);
                                                }
                                            }, (e) -> Log.w("pushNotification", blog.getLink(), e));

                                }
                            }, (e) -> Log.w("pushNotification", blog.getLink(), e)
                    );

        }

        return null;
    }
}

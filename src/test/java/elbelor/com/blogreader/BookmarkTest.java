/*
 * Checks bookmarking from both post lists. The bookmark control on a post row stores the post with
 * its saved flag, a second press deletes it, and the saved-posts screen under the history menu
 * lists what is stored. Posts come from the served RSS feed, where row 0 shows 'Rss three' and row
 * 1 'Rss one'.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BookmarkTest extends AppTest {

    private PostListActivity openRssBlog() {
        // The blog's id goes in as a long extra named 'blog', which limits the list to that blog's
        // posts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("blog", (long) blog("Rss", "/rss", "RSS").getId());
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Presses the row's bookmark control and returns the icon it shows then. */
    private int pressBookmark(Activity activity, int position) {
        postRow(activity, position).findViewById(R.id.save).performClick();
        settle();
        ImageButton save = (ImageButton) postRow(activity, position).findViewById(R.id.save);
        // The row is fetched again after settling rather than reusing the pressed view, in case
        // the list rebound it. The icon is identified by the drawable resource it was created
        // from.
        return shadowOf(save.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarkControlStoresAndRemovesThePost() {
        PostListActivity activity = openRssBlog();
        assertEquals(R.drawable.ic_star_yellow_36dp, pressBookmark(activity, 0));
        // Posts are keyed by their link, so a load by link finds the bookmarked post.
        assertTrue(store.getPostDao().load("http://example.org/r3").isSaved());

        assertEquals(R.drawable.ic_star_border_white_36dp, pressBookmark(activity, 0));
        // Removing a bookmark deletes the stored row rather than clearing its flag.
        assertNull(store.getPostDao().load("http://example.org/r3"));

        pressBookmark(activity, 1);
        // A fresh activity built from the same intent must show the bookmark, so the state comes
        // from the database, not from the first activity's views.
        PostListActivity again = Robolectric.buildActivity(PostListActivity.class, activity.getIntent()).setup().get();
        settle();
        ImageButton save = (ImageButton) postRow(again, 1).findViewById(R.id.save);
        assertEquals(R.drawable.ic_star_yellow_36dp, shadowOf(save.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedPostsListsTheBookmarksNewestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_history);
        settle();
        // Before any bookmark, the saved-posts screen shows its no-data view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataView).getVisibility());

        PostListActivity posts = openRssBlog();
        pressBookmark(posts, 1);
        pressBookmark(posts, 0);
        shadowOf(main).clickMenuItem(R.id.menu_history);
        settle();
        // 'Rss one' was bookmarked first and 'Rss three' last, and 'Rss three' is listed first.
        assertEquals(Arrays.asList("Rss three", "Rss one"), titles(main));

        postRow(main, 1).findViewById(R.id.open).performClick();
        // The open control starts an intent whose data is that post's link.
        assertEquals("http://example.org/r1", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(R.drawable.ic_star_border_white_36dp, pressBookmark(main, 0));
        assertNull(store.getPostDao().load("http://example.org/r3"));
        // Removing a bookmark from the saved list deletes only that post; the other stays stored.
        assertEquals(1, store.getPostDao().count());
    }
}

/*
 * Covers PostListActivity and the post lists on MainActivity: opening one blog from the blog list,
 * merging all blogs when the intent names none, a failing feed, the open control and the
 * random-blog screen. Titles are read from the laid-out rows, so the asserted order is the order
 * the adapter shows.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import elbelor.com.blogreader.domain.Blog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class PostListTest extends AppTest {

    static SwipeRefreshLayout swipe(Activity activity) {
        return (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
    }

    /** Taps the blog's row on the blog list and starts the activity that the tap asks for. */
    PostListActivity openFromBlogList(Blog blog) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((RecyclerView) main.findViewById(R.id.blog_list)).getChildAt(0).performClick();
        // The tap only requests an activity, and Robolectric records the intent instead of
        // starting it. The test therefore builds PostListActivity from that intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail against any real id.
        assertEquals((long) blog.getId(), intent.getLongExtra("blog", -1));
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void oneBlogShowsItsPostsNewestFirstAndReloads() {
        Blog blog = blog("Rss", "/rss", "RSS");
        blog("Atom", "/atom", "RSS");
        long before = System.currentTimeMillis();
        PostListActivity activity = openFromBlogList(blog);

        // Newest first, with 'Rss two', whose pubDate does not parse, last.
        assertEquals(Arrays.asList("Rss three", "Rss one", "Rss two"), titles(activity));
        // Text 2 of the second row is the description with its HTML tags stripped.
        assertEquals("First post", rows((RecyclerView) activity.findViewById(R.id.post_list)).get(1).split("\\|")[2]);
        assertFalse(swipe(activity).isRefreshing());
        assertTrue(store.getBlogDao().load(blog.getId()).getLastPostTime() >= before);

        int hits = feeds.hits.get();
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and invoked as a swipe would invoke it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe(activity), "mListener").onRefresh();
        settle();
        // A higher hit count shows the refresh fetched the feed again. Three titles show the list
        // was replaced, not appended to.
        assertTrue(feeds.hits.get() > hits);
        assertEquals(3, titles(activity).size());
    }

    @Test
    public void allBlogsMergeTheirPostsNewestFirst() {
        blog("Rss", "/rss", "RSS");
        blog("Atom", "/atom", "RSS");
        // Without a 'blog' extra, every stored blog is loaded.
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class).setup().get();
        settle();
        // Posts of both feeds are merged into one list ordered by date.
        assertEquals(Arrays.asList("Atom two", "Atom one", "Rss three", "Rss one", "Rss two"), titles(activity));
    }

    @Test
    public void aFeedThatFailsStopsTheSpinnerAndShowsNoData() {
        Blog blog = blog("Gone", "/missing", "RSS");
        // A plain Intent carrying the extra is enough because buildActivity sets the component.
        Intent intent = new Intent().putExtra("blog", (long) blog.getId());
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        settle();
        // The spinner must stop even though the load failed.
        assertFalse(swipe(activity).isRefreshing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void openControlViewsThePostsLink() {
        PostListActivity activity = openFromBlogList(blog("Atom", "/atom", "RSS"));
        // Row 1 is 'Atom one', whose alternate link, not its edit link, must be opened.
        postRow(activity, 1).findViewById(R.id.open).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/a1", intent.getDataString());
    }

    @Test
    public void randomBlogShowsOneStoredBlogOrAnEmptyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_random);
        settle();
        assertTrue(titles(main).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataView).getVisibility());
        // With nothing to pick, the spinner must still stop.
        assertFalse(swipe(main).isRefreshing());

        blog("Atom", "/atom", "RSS");
        shadowOf(main).clickMenuItem(R.id.menu_random);
        settle();
        // The only stored blog is the one picked, so its two posts are shown.
        assertEquals(Arrays.asList("Atom two", "Atom one"), titles(main));
        assertFalse(swipe(main).isRefreshing());
    }
}

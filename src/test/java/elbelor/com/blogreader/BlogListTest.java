/*
 * Drives the blog list on MainActivity end to end. Blogs are seeded through the test session or
 * entered in the add/edit dialog, and each test checks both the rows shown and the stored Blog.
 * Dialogs are reached through the latest AlertDialog Robolectric recorded. Every user action is
 * followed by settle, so the background save or reload has finished before asserting.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import elbelor.com.blogreader.base.presenter.BlogListPresenter;
import elbelor.com.blogreader.base.view.BlogListFragment;
import elbelor.com.blogreader.domain.Blog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BlogListTest extends AppTest {

    private MainActivity activity;
    private RecyclerView list;

    private void start() {
        // Building a new activity each time makes the list load from the database again, which is
        // how blogs seeded after the first start become visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.blog_list);
        settle();
    }

    private boolean noDataShown() {
        return activity.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The spinner and the two text fields of the open blog dialog. */
    private static ViewGroup form() {
        // The dialog's custom view holds one group whose children are, in order, the type spinner,
        // the name field and the link field; save relies on these indexes.
        return (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
    }

    /**
     * type is a spinner position: the assertions show that 1 stores Wordpress and 2 stores
     * Blogger.
     */
    private void save(int type, String name, String link) {
        ((Spinner) form().getChildAt(0)).setSelection(type);
        ((EditText) form().getChildAt(1)).setText(name);
        ((EditText) form().getChildAt(2)).setText(link);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Long-presses the first row and picks an entry of its context menu. */
    private void longPressFirstRow(int entry) {
        // The long-press opens the row's context menu, which Robolectric records as the latest
        // dialog. The tests expect entry 0 to open the edit dialog and entry 1 the delete
        // confirmation.
        list.getChildAt(0).performLongClick();
        settle();
        shadowOf(dialog()).clickOnItem(entry);
        settle();
    }

    @Test
    public void listShowsEveryStoredBlogOrTheNoDataText() {
        start();
        assertTrue(noDataShown());

        blog("One", "/rss", "RSS");
        blog("Two", "/atom", "RSS");
        start();
        // Each row shows the name, then the link, in the order the blogs were inserted.
        assertEquals(Arrays.asList("One|" + feeds.url("/rss"), "Two|" + feeds.url("/atom")), rows(list));
        assertTrue(!noDataShown());
    }

    @Test
    public void addStoresTheBlogWithItsFeedLink() {
        start();
        activity.findViewById(R.id.addBlog).performClick();
        assertEquals(activity.getString(R.string.addBlogTitle), shadowOf(dialog()).getTitle());
        // A bare host is completed with a scheme and the Wordpress feed suffix before it is
        // stored.
        save(1, "Example", "example.org");

        Blog stored = store.getBlogDao().loadAll().get(0);
        assertEquals("Wordpress", stored.getType());
        assertEquals("Example", stored.getName());
        assertEquals("http://example.org/feed/", stored.getLink());
        assertEquals(Arrays.asList("Example|http://example.org/feed/"), rows(list));

        activity.findViewById(R.id.addBlog).performClick();
        // A blog with an empty link is not stored, so the count stays at one.
        save(0, "No link", "");
        assertEquals(1, store.getBlogDao().count());
    }

    @Test
    public void editUpdatesTheStoredBlogAndTheRow() {
        Blog blog = blog("Old", "/rss/", "blogger");
        start();
        longPressFirstRow(0);
        assertEquals(activity.getString(R.string.editBlogTitle), shadowOf(dialog()).getTitle());
        // The lowercase stored type 'blogger' still selects the 'Blogger' spinner entry.
        assertEquals("Blogger", ((Spinner) form().getChildAt(0)).getSelectedItem());
        assertEquals("Old", ((EditText) form().getChildAt(1)).getText().toString());

        // The link field is saved as it is while the type changes to Blogger, so the '/rss/' link
        // gains the Blogger suffix after its trailing slash.
        save(2, "New", ((EditText) form().getChildAt(2)).getText().toString());
        Blog stored = store.getBlogDao().load(blog.getId());
        assertEquals("New", stored.getName());
        assertEquals(feeds.url("/rss/feeds/posts/default/"), stored.getLink());
        assertEquals(Arrays.asList("New|" + stored.getLink()), rows(list));
    }

    @Test
    public void deleteAsksAndRemovesTheBlogOnlyWhenConfirmed() {
        blog("Gone", "/rss", "RSS");
        start();
        longPressFirstRow(1);
        assertEquals(activity.getString(R.string.rUsure, "Gone"), shadowOf(dialog()).getMessage());
        // Cancelling the confirmation leaves the blog stored and its row on screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(1, store.getBlogDao().count());
        assertEquals(1, list.getChildCount());

        longPressFirstRow(1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, store.getBlogDao().count());
        assertEquals(0, list.getChildCount());
        assertTrue(noDataShown());
    }

    @Test
    public void saveAddsEachTypesFeedSuffixOnce() {
        start();
        BlogListPresenter presenter = ((BlogListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container)).getPresenter();
        String[][] cases = {{"RSS", "http://x.org/"}, {"Wordpress", "http://x.org/feed/"},
                {"Blogger", "http://x.org/feeds/posts/default/"}, {"tumblr", "http://x.org/rss/"},
                {"Pinterest", "http://x.org/feed.rss/"}};
        for (String[] c : cases) {
            Blog blog = new Blog();
            blog.setType(c[0]);
            blog.setLink("http://x.org");
            presenter.save(blog);
            assertEquals(c[1], blog.getLink());
            // A second save must not append the suffix again, and the stored row must hold the
            // same link.
            presenter.save(blog);
            assertEquals(c[1], store.getBlogDao().load(blog.getId()).getLink());
        }
    }
}

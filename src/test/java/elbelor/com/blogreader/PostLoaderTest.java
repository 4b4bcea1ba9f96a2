/*
 * Runs PostLoader directly against FeedServer, without the app. The observable from getPostList is
 * gathered into a list and waited on synchronously, so item order, field mapping and errors can be
 * checked on the raw posts.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.network.PostLoader;

import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostLoaderTest {

    @Rule
    public final FeedServer feeds = new FeedServer();
    private final PostLoader postLoader = new PostLoader();

    private List<Post> load(String path) {
        // toBlocking().single() waits for completion and rethrows an error as a RuntimeException,
        // which the failure asserts rely on.
        return postLoader.getPostList(feeds.url(path)).toList().toBlocking().single();
    }

    @Test
    public void readsRssAndAtomFeedsAndFailsOnAnythingElse() {
        List<Post> rss = load("/rss");
        // The loader keeps the feed's item order.
        assertEquals(3, rss.size());
        Post first = rss.get(0);
        assertEquals("Rss one", first.getTitle());
        assertEquals("http://example.org/r1", first.getLink());
        // The escaped description comes back as HTML markup, unescaped once.
        assertEquals("<i>First</i> post", first.getDescription());
        assertNull(first.getContent());
        assertEquals(new Date(1704103200000L), first.getDate());
        // CDATA content is kept verbatim, so its &amp; stays escaped.
        assertEquals("<p>Fish &amp; chips</p>", rss.get(1).getContent());
        // An unparseable pubDate yields Date(0) instead of failing the load.
        assertEquals(new Date(0), rss.get(2).getDate());

        List<Post> atom = load("/atom");
        Post one = atom.get(0);
        assertEquals("Atom one", one.getTitle());
        assertEquals("http://example.org/a1", one.getLink());
        assertEquals("Summary one", one.getDescription());
        assertNull(one.getContent());
        // When both are present, the date comes from published rather than updated, and the link
        // from the alternate link rather than the edit link.
        assertEquals(new Date(1704362400000L), one.getDate());
        Post two = atom.get(1);
        assertEquals("http://example.org/a2", two.getLink());
        assertNull(two.getDescription());
        assertEquals("<b>Body</b>", two.getContent());
        // An entry with only an updated time takes its date from it.
        assertEquals(new Date(1704450600000L), two.getDate());

        assertThrows(RuntimeException.class, () -> load("/missing"));
        // A page that is neither RSS nor Atom fails in the same way as a path that answers 404.
        assertThrows(RuntimeException.class, () -> load("/page"));
    }
}

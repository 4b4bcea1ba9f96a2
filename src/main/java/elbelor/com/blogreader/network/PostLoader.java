/*
 * Downloads a feed with Jsoup's XML parser and turns each RSS item and each Atom entry into a
 * Post, in document order with RSS items first. The download runs when the Observable is
 * subscribed, on whatever scheduler the caller chooses, and the posts are then emitted one at a
 * time. A network error, or a document with neither an rss nor a feed element, ends the stream
 * with an error.
 */
package elbelor.com.blogreader.network;

import elbelor.com.blogreader.domain.Post;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import rx.Observable;

/**
 * Reads the posts of an RSS 2.0 or Atom feed over HTTP. Every subscription fetches the feed again.
 */
@Singleton
public class PostLoader {

    private static final String RFC_822 = "EEE, dd MMM yyyy HH:mm:ss Z";
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ";

    @Inject
    public PostLoader() {
    }

    public Observable<Post> getPostList(String link) {
        // fromCallable passes a thrown IOException to onError, and flatMapIterable turns the one
        // list into single emissions.
        return Observable.fromCallable(() -> read(link)).flatMapIterable(posts -> posts);
    }

    private List<Post> read(String link) throws IOException {
        Document document = Jsoup.connect(link).parser(Parser.xmlParser()).get();
        if (document.select("rss, feed").isEmpty()) {
            throw new IOException("Not a feed: " + link);
        }
        List<Post> posts = new ArrayList<>();
        for (Element item : document.select("item")) {
            // In RSS the link is element text, and select gives an empty string when there is
            // none. content|encoded is Jsoup's form for the namespaced content:encoded tag.
            posts.add(post(text(item, "title"), item.select("link").text(), text(item, "description"),
                    text(item, "content|encoded"), date(text(item, "pubDate"), RFC_822)));
        }
        for (Element entry : document.select("entry")) {
            String date = text(entry, "published");
            if (date == null) {
                date = text(entry, "updated");
            }
            if (date != null) {
                // "Z" or "+01:00" become "+0000" or "+0100", and fractions of a second are dropped.
                date = date.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2")
                        .replaceFirst("\\.\\d+", "");
            }
            // Prefers an alternate link or one with no rel attribute. With several matches, attr
            // takes the first one that has an href, and it gives an empty string when none match.
            posts.add(post(text(entry, "title"), entry.select("link[rel=alternate], link:not([rel])").attr("href"),
                    text(entry, "summary"), text(entry, "content"), date(date, ISO_8601)));
        }
        return posts;
    }

    private static Post post(String title, String link, String description, String content, Date date) {
        Post post = new Post();
        post.setTitle(title);
        post.setLink(link);
        post.setDescription(description);
        post.setContent(content);
        post.setDate(date);
        return post;
    }

    /**
     * Returns null, not an empty string, when the tag is absent, so the Atom code can fall back
     * from published to updated.
     */
    private static String text(Element parent, String tag) {
        Element element = parent.selectFirst(tag);
        return element == null ? null : element.text();
    }

    private static Date date(String text, String pattern) {
        if (text != null) {
            try {
                // A new SimpleDateFormat per call, because the class is not thread-safe and
                // several subscriptions may read at once. Locale.US makes English day and month
                // names parse on any device.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // An unreadable date sorts the post last.
            }
        }
        // Also reached when the feed gives no date at all, so every post gets a non-null date.
        return new Date(0);
    }
}

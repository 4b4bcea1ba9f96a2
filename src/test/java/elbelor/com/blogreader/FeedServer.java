/*
 * JUnit rule around the JDK's built-in HttpServer. Before each test it binds a free port,
 * registers one handler per served path and starts; after the test it stops at once. Every handler
 * counts requests in hits, so tests can tell whether the app fetched again. url builds links with
 * the port chosen at bind time.
 */
package elbelor.com.blogreader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;

/**
 * Test helper: serves an RSS 2.0 feed at /rss, an Atom feed at /atom and a plain page at /page
 * from 127.0.0.1; any other path answers 404.
 */
public class FeedServer extends ExternalResource {

    /**
     * The items cover an escaped HTML description, a content:encoded CDATA body and an unparseable
     * pubDate, and they are not in date order.
     */
    static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\""
            + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>R</title>"
            + "<item><title>Rss one</title><link>http://example.org/r1</link>"
            + "<description>&lt;i&gt;First&lt;/i&gt; post</description>"
            + "<pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate></item>"
            + "<item><title>Rss three</title><link>http://example.org/r3</link><description>Third</description>"
            + "<content:encoded><![CDATA[<p>Fish &amp; chips</p>]]></content:encoded>"
            + "<pubDate>Wed, 03 Jan 2024 10:00:00 +0000</pubDate></item>"
            + "<item><title>Rss two</title><link>http://example.org/r2</link><description>Second</description>"
            + "<pubDate>no date</pubDate></item></channel></rss>";
    /**
     * The first entry has alternate and edit links plus both published and updated times. The
     * second has a link without rel, escaped HTML content and an updated time with fractional
     * seconds and an offset.
     */
    static final String ATOM = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>A</title>"
            + "<entry><title>Atom one</title><link rel=\"alternate\" href=\"http://example.org/a1\"/>"
            + "<link rel=\"edit\" href=\"http://example.org/edit\"/><summary>Summary one</summary>"
            + "<published>2024-01-04T10:00:00Z</published><updated>2024-02-01T10:00:00Z</updated></entry>"
            + "<entry><title>Atom two</title><link href=\"http://example.org/a2\"/>"
            + "<content type=\"html\">&lt;b&gt;Body&lt;/b&gt;</content>"
            + "<updated>2024-01-05T12:30:00.250+02:00</updated></entry></feed>";

    /**
     * Counts requests on the served paths only; paths with no handler get 404 from the server
     * without counting.
     */
    final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix, so paths under '/rss/' also reach this handler.
        serve("/rss", "application/rss+xml", RSS);
        serve("/atom", "application/atom+xml", ATOM);
        serve("/page", "text/html", "<html><body><p>No feed here</p></body></html>");
        server.start();
    }

    private void serve(String path, String type, String body) {
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            // Content-Length is the UTF-8 byte count, which differs from the string length once a
            // body holds non-ASCII characters.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @Override
    protected void after() {
        // A delay of 0 stops without waiting for open exchanges to finish.
        server.stop(0);
    }

    String url(String path) {
        // Valid only after before has run, since the port is known only once the server is bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}

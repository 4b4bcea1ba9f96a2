/*
 * Base for the app's Robolectric tests. Each test gets a fresh FeedServer rule and AsyncTasks
 * redirected to a paused executor that runs only when settle drains it. It also gets a second
 * greenDAO session on the app's database file, so tests can seed blogs before starting an activity
 * and read back what the app wrote. The row helpers turn the laid-out lists into '|'-joined texts
 * that assertions compare against.
 */
package elbelor.com.blogreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elbelor.com.blogreader.dao.DaoMaster;
import elbelor.com.blogreader.dao.DaoSession;
import elbelor.com.blogreader.domain.Blog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: runs AsyncTasks on the test thread, serves the feeds, and reads the app's database
 * through a session of its own with no identity cache. The screen is tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public abstract class AppTest {

    @Rule
    public final FeedServer feeds = new FeedServer();
    /**
     * Holds submitted AsyncTask work until runAll is called, so tests decide when background
     * loading happens.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private DaoMaster.DevOpenHelper helper;
    protected DaoSession store;

    @Before
    public void setUpApp() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "blogreader-db");
        // IdentityScopeType.None makes every load read the row from the database again instead of
        // returning a cached entity, so changes written by another session are seen.
        store = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    @After
    public void closeStore() {
        // Closing the helper releases the database file between tests.
        helper.close();
    }

    /** Runs the background work, then everything it posted to the main thread. */
    protected void settle() {
        // Three rounds cover chains where background work posts to the main thread, which starts
        // more background work, up to three links deep. Any deeper chain is left pending.
        for (int i = 0; i < 3; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The link points at the test feed server, so a blog made with "/rss" loads the served RSS
     * feed. The insert fills in the blog's id, which callers read back.
     */
    protected Blog blog(String name, String path, String type) {
        Blog blog = new Blog();
        blog.setName(name);
        blog.setLink(feeds.url(path));
        blog.setType(type);
        store.getBlogDao().insert(blog);
        return blog;
    }

    /**
     * getChildAt counts the views currently laid out. That matches the adapter position only
     * because the tall screen keeps every row on screen and unscrolled.
     */
    protected static View postRow(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.post_list)).getChildAt(position);
    }

    protected static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (String row : rows((RecyclerView) activity.findViewById(R.id.post_list))) {
            // The first '|'-separated text of each row is taken as its title.
            titles.add(row.split("\\|")[0]);
        }
        return titles;
    }

    /** The texts of the list's rows, each row's texts joined by "|". */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    // Empty texts are dropped and the separator goes only between non-empty ones.
                    // A row holding a title, an empty text and a description therefore gives
                    // 'title|description'.
                    text.append(text.length() > 0 ? "|" : "").append(child);
                }
            }
        }
        return text.toString();
    }
}

/*
 * Checks that MainActivity's container fragment follows the navigation menu: the blog list at
 * start, then history, random blog and back to the blog list.
 */
package elbelor.com.blogreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import elbelor.com.blogreader.base.view.BlogListFragment;
import elbelor.com.blogreader.base.view.HistoryListFragment;
import elbelor.com.blogreader.base.view.RandomBlogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    private boolean shows(MainActivity activity, Class<?> fragmentClass) {
        // Settling first lets pending fragment transactions and loads finish before the container
        // is inspected.
        settle();
        // isInstance is false for a null fragment, so an empty container fails the check.
        return fragmentClass.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void opensOnTheBlogListAndTheMenuSwitchesScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shows(activity, BlogListFragment.class));

        shadowOf(activity).clickMenuItem(R.id.menu_history);
        assertTrue(shows(activity, HistoryListFragment.class));
        shadowOf(activity).clickMenuItem(R.id.menu_random);
        assertTrue(shows(activity, RandomBlogFragment.class));
        shadowOf(activity).clickMenuItem(R.id.menu_blogs);
        assertTrue(shows(activity, BlogListFragment.class));
    }
}

package elbelor.com.blogreader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import elbelor.com.blogreader.base.view.PostListFragment;

/**
 * Shows the posts of the blog named by the "blog" extra, or of all blogs when there is none.
 */
public class PostListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; a recreated activity gets its fragment back with its arguments.
        if (savedInstanceState == null) {
            PostListFragment fragment = new PostListFragment();
            // Passes every extra on, including the "blog" id; getExtras gives null when the intent
            // has none.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}

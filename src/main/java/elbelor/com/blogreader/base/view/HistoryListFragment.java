/*
 * Loads the posts for one blog through the presenter and shows them in a list with
 * pull-to-refresh. The blog id comes from the "blog" argument, or is -1 when there are no
 * arguments. The same load runs once when the view is created and again on each pull. The
 * presenter reports back through showPostSet, setRefreshing and update. The post rows' link and
 * bookmark buttons are sent to the presenter's openInBrowser and saveBookmark.
 */
package elbelor.com.blogreader.base.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elbelor.com.blogreader.BlogApp;
import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.R;
import elbelor.com.blogreader.base.adapter.PostAdapter;
import elbelor.com.blogreader.base.presenter.HistoryListPresenter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.network.PostLoader;
import elbelor.com.blogreader.utils.ContextMenuRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Set;

import javax.inject.Inject;

/**
 * Shows the saved posts, with pull-to-refresh plus open-in-browser and bookmark actions on
 * each post.
 */
public class HistoryListFragment extends
        BaseFragment<HistoryListPresenter.PostListView, HistoryListPresenter>
        implements HistoryListPresenter.PostListView {
    @BindView(R.id.post_list)
    ContextMenuRecyclerView postListView;
    @BindView(R.id.noDataView)
    TextView noData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private PostAdapter postAdapter;
    /**
     * Set in every onCreateView. If arguments exist but have no "blog" key, Bundle.getLong gives
     * 0, not -1.
     */
    private long blogId;

    @Inject
    PostLoader postLoader;
    @Inject
    Config config;
    @Inject
    GeneralDao generalDao;
    @Inject
    IntentStarter intentStarter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its fields, across activity re-creation, while the
        // views are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.w("LoadingView", "onCreate");
        View root = inflater.inflate(R.layout.fragment_post_list, container, false);
        BlogApp app = (BlogApp) getActivity().getApplication();
        app.getConfigComponent().inject(HistoryListFragment.this);

        ButterKnife.bind(HistoryListFragment.this, root);

        blogId = -1;
        if (getArguments() != null) {
            blogId = getArguments().getLong("blog");
        }

        swipeRefreshLayout.setColorSchemeColors(config.getColorAccent());

        postAdapter = new PostAdapter(getActivity());
        postAdapter.setButtonColor(config.getColorAccent());
        // The adapter reports which post was clicked; the fragment adds the activity, which the
        // presenter needs to open the link.
        postAdapter.setLinkClickListener(post ->
            getPresenter().openInBrowser(getActivity(), post.getLink()));
        postAdapter.setSaveClickListener(post ->
                getPresenter().saveBookmark(post));
        postListView.setEmptyView(noData);
        postListView.setAdapter(postAdapter);
        postListView.setLayoutManager(
                new LinearLayoutManager(getActivity())
        );

        // On API 23 and newer no off-screen rows are cached, so rows that scroll back into view
        // are bound again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            postListView.setItemViewCacheSize(0);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBlogs();
        // A pull repeats the same load for the same blogId; the spinner is stopped only when the
        // presenter calls setRefreshing(false).
        swipeRefreshLayout.setOnRefreshListener(() -> loadBlogs());
    }

    final void loadBlogs() {
        getPresenter().loadBlogs(blogId);
    }

    @NonNull
    @Override
    public HistoryListPresenter createPresenter() {
        Log.w("LoadingView", "createPresenter");
        return new HistoryListPresenter(config, intentStarter, postLoader, generalDao);

    }

    @Override
    public void showPostSet(Set<Post> postSet) {
        // The whole set is replaced; as a Set it holds no two posts that Post's equals treats as
        // the same.
        postAdapter.setPostSet(postSet);
        postAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void update() {
        postAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a list of posts with pull-to-refresh, driven by a RandomBlogPresenter and built with the
 * same layout and adapter setup as the single-blog list. onCreateView inflates the layout, injects
 * dependencies and binds views. onViewCreated triggers the first load, registers the refresh
 * listener and turns on the options menu. No fragment argument is read, so blogId keeps the field
 * default of 0 for every load request. Results come back through showPostSet and setRefreshing,
 * and link and save taps on an item go to the presenter.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elbelor.com.blogreader.BlogApp;
import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.R;
import elbelor.com.blogreader.base.adapter.PostAdapter;
import elbelor.com.blogreader.base.presenter.RandomBlogPresenter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.network.PostLoader;
import elbelor.com.blogreader.utils.ContextMenuRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Set;

import javax.inject.Inject;

public class RandomBlogFragment extends BaseFragment<RandomBlogPresenter.PostListView, RandomBlogPresenter> implements RandomBlogPresenter.PostListView {

    @BindView(R.id.post_list) ContextMenuRecyclerView postListView;
    @BindView(R.id.noDataView) TextView noData;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    GeneralDao generalDao;
    @Inject Config config;
    @Inject
    PostLoader postLoader;
    @Inject IntentStarter intentStarter;

    /**
     * Never assigned in this class, so loadBlogs always passes 0.
     */
    private long blogId;
    private PostAdapter postAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, while onCreateView still recreates the
        // views and the adapter each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.w("LoadingView", "onCreate");
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        ((BlogApp) getActivity().getApplication()).getConfigComponent().inject(this);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeColors(config.getColorAccent());

        postAdapter = new PostAdapter(getActivity());
        postAdapter.setButtonColor(config.getColorAccent());
        postAdapter.setLinkClickListener((post) -> getPresenter().openInBrowser(getActivity(), post.getLink()) );

        postAdapter.setSaveClickListener( (post) ->
                getPresenter().saveBookmark(post));

        postListView.setEmptyView(noData);
        postListView.setAdapter(postAdapter);
        postListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // From Android M on, the list caches no off-screen item views, so scrolling back rebinds
        // each item through the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            postListView.setItemViewCacheSize(0);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBlogs();

        swipeRefreshLayout.setOnRefreshListener(() -> loadBlogs());

        // The menu callbacks below only delegate to the superclass, so this fragment adds no menu
        // items of its own.
        setHasOptionsMenu(true);

    }

    /**
     * Serves both the first load in onViewCreated and each pull-to-refresh gesture.
     */
    final void loadBlogs(){
        getPresenter().loadBlogs(blogId);
    }

    @NonNull @Override public RandomBlogPresenter createPresenter() {
        Log.w("LoadingView", "createPresenter");
        return new RandomBlogPresenter(config, intentStarter, postLoader, generalDao);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the adapter on the calling thread, unlike setRefreshing, which posts to the UI
     * thread. RecyclerView adapter changes belong on the main thread, so this depends on being
     * called from there.
     */
    public void showPostSet(Set<Post> postSet){
            postAdapter.setPostSet(postSet);
            postAdapter.notifyDataSetChanged();

    }

    public void setRefreshing(boolean isRefreshing){

        getActivity().runOnUiThread(
                () -> swipeRefreshLayout.setRefreshing(isRefreshing));
    }

    /**
     * Redraws the current post set without replacing it, on whatever thread calls it.
     */
    public void update(){
        postAdapter.notifyDataSetChanged();
    }
}

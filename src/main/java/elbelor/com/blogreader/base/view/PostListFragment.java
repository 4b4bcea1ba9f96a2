/*
 * Shows the posts of one blog in a pull-to-refresh list and passes user actions to a
 * PostListPresenter. onCreateView inflates the layout, injects dependencies, binds views and wires
 * the adapter. onViewCreated then asks the presenter to load posts for the blog id taken from the
 * arguments. The presenter answers through showPostSet and setRefreshing, which both switch to the
 * UI thread. The adapter's link and save buttons call back into the presenter.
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
import elbelor.com.blogreader.base.presenter.PostListPresenter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.network.PostLoader;
import elbelor.com.blogreader.utils.ContextMenuRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Set;

import javax.inject.Inject;

public class PostListFragment extends BaseFragment<PostListPresenter.PostListView, PostListPresenter> implements PostListPresenter.PostListView {

    @BindView(R.id.post_list) ContextMenuRecyclerView postListView;
    @BindView(R.id.noDataView) TextView noData;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    GeneralDao generalDao;
    @Inject Config config;
    @Inject PostLoader postLoader;
    @Inject IntentStarter intentStarter;

    private long blogId;
    private PostAdapter postAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so blogId, across configuration changes, but onCreateView still
        // rebuilds the views and the adapter each time.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.w("LoadingView", "onCreate");
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        ((BlogApp) getActivity().getApplication()).getConfigComponent().inject(this);
        // Binding must come before any use of postListView, noData or swipeRefreshLayout.
        ButterKnife.bind(this, view);
        Bundle args = this.getArguments();


        // -1 marks a missing argument bundle. A bundle without the "blog" key makes getLong return
        // 0 instead.
        blogId = -1;
        if (null != args){
            blogId = args.getLong("blog");
        }

        swipeRefreshLayout.setColorSchemeColors(config.getColorAccent());

        postAdapter = new PostAdapter(getActivity());
        postAdapter.setButtonColor(config.getColorAccent());


        postAdapter.setLinkClickListener((post) -> {
            getPresenter().openInBrowser(getActivity(), post.getLink());
        });

        postAdapter.setSaveClickListener( (post) ->
                getPresenter().saveBookmark(post));

        postListView.setEmptyView(noData);
        postListView.setAdapter(postAdapter);
        postListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // From Android M on, no off-screen item views are cached, so each item scrolled back into
        // view is bound again by the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            postListView.setItemViewCacheSize(0);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts once the view exists, and the same call then handles every
        // pull-to-refresh gesture.
        loadBlogs();

        swipeRefreshLayout.setOnRefreshListener(() -> loadBlogs());
    }

    final void loadBlogs(){
        getPresenter().loadBlogs(blogId);
    }

    @NonNull @Override public PostListPresenter createPresenter() {
        Log.w("LoadingView", "createPresenter");
        return new PostListPresenter(config, intentStarter, postLoader, generalDao);
    }

    public void showPostSet(Set<Post> postSet){
        // Posted to the UI thread so the presenter can deliver results from a background thread.
        getActivity().runOnUiThread( () -> {
                postAdapter.setPostSet(postSet);
                postAdapter.notifyDataSetChanged();
            });

    }

    public void setRefreshing(boolean isRefreshing){

        getActivity().runOnUiThread(
                () -> swipeRefreshLayout.setRefreshing(isRefreshing));
    }

    /**
     * Unlike the two methods above, this runs on whatever thread calls it.
     */
    public void update(){
        postAdapter.notifyDataSetChanged();
    }
}

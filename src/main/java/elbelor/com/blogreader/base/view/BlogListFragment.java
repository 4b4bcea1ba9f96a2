/*
 * Shows the stored blogs in a RecyclerView and turns user actions into presenter calls: the add
 * button, item clicks, and a long-press menu with edit and delete. The presenter answers through
 * the view methods showBlogList, add, delete and update, which change blogAdapter, and through
 * showEditDialog and showDeleteDialog. onCreateView must run before any of these, because it
 * injects the dependencies, binds the views and creates the adapter. Blogs are created and edited
 * in a dialog built entirely in code, and a blog is saved only when its link is non-empty.
 */
package elbelor.com.blogreader.base.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import elbelor.com.blogreader.BlogApp;
import elbelor.com.blogreader.IntentStarter;
import elbelor.com.blogreader.R;
import elbelor.com.blogreader.base.adapter.BlogAdapter;
import elbelor.com.blogreader.base.presenter.BlogListPresenter;
import elbelor.com.blogreader.config.Config;
import elbelor.com.blogreader.dao.GeneralDao;
import elbelor.com.blogreader.domain.Blog;
import elbelor.com.blogreader.listener.ItemClickedListener;
import elbelor.com.blogreader.network.PostLoader;
import elbelor.com.blogreader.utils.ContextMenuRecyclerView;
import elbelor.com.blogreader.utils.ItemClickSupport;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class BlogListFragment extends BaseFragment<BlogListPresenter.BlogListView, BlogListPresenter> implements
        View.OnCreateContextMenuListener, BlogListPresenter.BlogListView {
    /**
     * Item ids for the long-press menu; onContextItemSelected switches on them, so they must stay
     * distinct.
     */
    private static final int IDM_EDIT = 1;
    private static final int IDM_DELETE = 2;

    @BindView(R.id.blog_list)
    ContextMenuRecyclerView blogListView;
    @BindView(R.id.addBlog)
    FloatingActionButton addBlog;
    @BindView(R.id.noDataView)
    TextView noData;
    /**
     * Created in onCreateView; every presenter callback that touches the list goes through it.
     */
    private BlogAdapter blogAdapter;

    /**
     * These four fields are filled by the injection in onCreateView and passed on to the presenter
     * in createPresenter.
     */
    @Inject
    PostLoader postLoader;
    @Inject
    Config config;
    @Inject
    GeneralDao generalDao;
    @Inject
    IntentStarter intentStarter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.w("LoadingView", "onCreate");
        View root = inflater.inflate(R.layout.fragment_blog_list, container, false);
        // Injection has to come before the uses of config further down, such as the button tint.
        BlogApp app = (BlogApp) getActivity().getApplication();
        app.getConfigComponent().inject(BlogListFragment.this);

        // Binding fills the @BindView fields, so the list, the add button and noData are only
        // usable after this call.
        ButterKnife.bind(BlogListFragment.this, root);

        blogAdapter = new BlogAdapter(getActivity());
        blogListView.setEmptyView(noData);
        blogListView.setAdapter(blogAdapter);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        // The divider takes the layout manager's orientation, which is vertical by default, so
        // lines are drawn between rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                blogListView.getContext(),
                linearLayoutManager.getOrientation()
        );
        blogListView.addItemDecoration(mDividerItemDecoration);
        blogListView.setLayoutManager(linearLayoutManager);
        // After registration, a long-press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(blogListView);

        // Passing null stands for a blog that does not exist yet; showEditDialog treats a null
        // blog as a new one and uses the add title.
        addBlog.setOnClickListener((click) -> {
            getPresenter().edit(null);
        });
        addBlog.setBackgroundTintList(ColorStateList.valueOf(config.getColorAccent()));
        return root;
    }

    /**
     * Every row gets the same two items, because the row itself is identified later from the menu
     * info.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, IDM_EDIT, Menu.NONE, getString(R.string.edit));
        menu.add(Menu.NONE, IDM_DELETE, Menu.NONE, getString(R.string.delete));
    }

    public boolean onContextItemSelected(MenuItem item) {
        // The cast relies on ContextMenuRecyclerView supplying its own menu info, which carries
        // the adapter position of the long-pressed row.
        ContextMenuRecyclerView.RecyclerContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;
        switch (item.getItemId()) {
            case IDM_EDIT:
                getPresenter().edit(blogAdapter.getBlog(position));
                return true;
            case IDM_DELETE:
                getPresenter().delete(blogAdapter.getBlog(position));
                return true;
        }
        // Returning false for unknown ids lets other handlers process the selection.
        return false;
    }

    /**
     * Clicks arrive as adapter positions, so the blog is looked up in blogAdapter when the click
     * happens rather than captured in advance.
     */
    @Override
    public void setItemClickListener(ItemClickedListener<Blog> itemClickListener) {
        ItemClickSupport.addTo(blogListView)
                         .setOnItemClickListener((recyclerView, position, v) -> {
                             itemClickListener.onItemClicked(blogAdapter.getBlog(position));
                         });


    }

    @Override
    public void showDeleteDialog(Blog blog, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.deleting))
                .setMessage(getString(R.string.rUsure, blog.getName()))
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel,
                        (dialog, id) -> dialog.cancel()
                )
                .setPositiveButton(
                        R.string.delete,
                        onClickListener
                );
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showEditDialog(Blog blog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes raw pixel values, so the spacing is not scaled to screen density.
        lp.setMargins(24, 0, 24, 0);
        linearLayout.setLayoutParams(lp);
        Spinner spinner = new Spinner(getActivity());
        // These labels are also what gets stored as the blog type on save, and are matched without
        // regard to case when editing.
        List<String> blogTypeList = Arrays.asList(new String[]
                {"RSS", "Wordpress", "Blogger", "Tumblr", "Pinterest"});
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_spinner_item, blogTypeList
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("Blog type");
        spinner.setSelection(0);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerParams.setMargins(8, 16, 8, 0);
        spinner.setLayoutParams(spinnerParams);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameParams.setMargins(16, 8, 16, 0);
        EditText name = new EditText(getActivity());
        name.setLayoutParams(nameParams);
        name.setHint(R.string.name);
        EditText link = new EditText(getActivity());
        // The link field shares nameParams, so both text fields get the same margins.
        link.setLayoutParams(nameParams);
        link.setHint(R.string.link);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(spinner);
        linearLayout.addView(name);
        linearLayout.addView(link);
        FrameLayout frameLayout = new FrameLayout(getActivity());
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.addView(linearLayout);
        if (blog != null) {
            name.setText(blog.getName());
            link.setText(blog.getLink());
            // The type is matched case-insensitively, so a stored type of "wordpress" selects
            // index 1. If nothing matches, the selection stays at index 0, RSS.
            for (int i = 0; i < blogTypeList.size(); i++) {
                // For an existing blog, getType() must not return null, or toLowerCase throws
                // here.
                if (blogTypeList.get(i).toLowerCase().equals(blog.getType().toLowerCase())) {
                    spinner.setSelection(i);
                }
            }
        }

        builder.setTitle(getString(blog == null ? R.string.addBlogTitle : R.string.editBlogTitle))
                .setCancelable(true)
                .setView(frameLayout)
                .setNegativeButton(android.R.string.cancel,
                        (dialog, id) -> dialog.cancel()
                )
                .setPositiveButton(
                        R.string.save,
                        (dialogInterface, i) -> {
                            // With an empty link the dialog still closes, but nothing is saved and
                            // the presenter is not called.
                            if (!link.getText().toString().equals("")) {
                                Blog localBlog;
                                if (blog == null) {
                                    localBlog = new Blog();
                                } else {
                                    // When editing, the passed blog object itself is changed, so
                                    // anyone holding that same instance sees the new values.
                                    localBlog = blog;
                                }
                                localBlog.setType(spinner.getSelectedItem().toString());
                                localBlog.setName(name.getText().toString());
                                localBlog.setLink(checkBlogLink(link.getText().toString()));
                                getPresenter().save(localBlog);
                            }
                        }
                );
        AlertDialog alert = builder.create();
        alert.show();
    }

    private String checkBlogLink(String link) {
        if (!link.contains("http")) {
            return "http://" + link;
        }
        return link;
    }

    @Override
    public void update() {
        // Redraws the rows from the adapter's current data without replacing it.
        blogAdapter.notifyDataSetChanged();
    }


    @Override
    public void delete(Blog blog) {
        // The adapter owns the list, so removing and adding blogs is delegated to it.
        blogAdapter.delete(blog);
    }

    @Override
    public void add(Blog blog) {
        blogAdapter.addBlog(blog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is loaded only after the view exists, because the presenter reports back
        // through showBlogList, which needs blogAdapter.
        getPresenter().loadBlogList(getActivity());


    }

    @NonNull
    @Override
    public BlogListPresenter createPresenter() {
        Log.w("LoadingView", "createPresenter");
        // The presenter receives the injected dependencies, so they must already be injected when
        // this runs.
        return new BlogListPresenter(config, intentStarter, postLoader, generalDao);

    }

    @Override
    public void showBlogList(List<Blog> blogList) {
        // The whole list is replaced and then all rows are redrawn; this is the callback for
        // loadBlogList.
        blogAdapter.setBlogList(blogList);
        blogAdapter.notifyDataSetChanged();
    }
}

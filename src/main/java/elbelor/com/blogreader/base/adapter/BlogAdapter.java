/*
 * Backs a RecyclerView with a list of blogs and fills each inflated row with the blog's name and
 * link. setBlogList swaps the whole list. addBlog and delete change one item and tell the view
 * exactly which row changed, so only that row animates.
 */
package elbelor.com.blogreader.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elbelor.com.blogreader.R;
import elbelor.com.blogreader.domain.Blog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the blog list: each shows a blog's name and link.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private List<Blog> blogList = new ArrayList<>();

    public BlogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setBlogList(List<Blog> blogList) {
        // Keeps the caller's list itself, not a copy, and sends no change notice. The caller must
        // refresh the view after the swap, and later addBlog or delete calls also change the
        // caller's list.
        this.blogList = blogList;
    }

    public Blog getBlog(int position) {
        return blogList.get(position);
    }

    public void addBlog(Blog blog) {
        blogList.add(blog);
        // The new blog is last, so its row index is size minus one: adding a fifth blog notifies
        // row 4.
        notifyItemInserted(blogList.size() - 1);
    }

    public void delete(Blog blog) {
        // Blog does not override equals, so indexOf finds only this same instance. If the blog is
        // not in the list, indexOf gives -1 and remove throws.
        int position = blogList.indexOf(blog);
        blogList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Blog blog = blogList.get(position);
        holder.name.setText(blog.getName());
        holder.link.setText(blog.getLink());
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.link)
        TextView link;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

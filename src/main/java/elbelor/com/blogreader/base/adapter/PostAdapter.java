/*
 * Backs a RecyclerView with posts. Each row shows the title, a localized date, the description
 * stripped to plain text, and two tinted buttons. A tap on the open or save button passes the
 * row's post to the matching listener set by the owner. Binding reads the listeners and the tint
 * set by setButtonColor each time, so set them before rows bind and before any tap.
 */
package elbelor.com.blogreader.base.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import elbelor.com.blogreader.R;
import elbelor.com.blogreader.domain.Post;
import elbelor.com.blogreader.listener.ItemClickedListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;

/**
 * Rows of a post list, in the order of the set handed in: title, date, the description as plain
 * text, an open control and a bookmark control.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private final Context context;
    private List<Post> postList = new ArrayList<>();
    private ItemClickedListener<Post> linkClickListener;
    private ItemClickedListener<Post> saveClickListener;
    private ColorStateList buttonTint;

    public PostAdapter(Context context) {
        this.context = context;
    }

    public void setPostSet(Set<Post> postSet) {
        // Copies the set into a list so rows can be reached by position. Row order is the set's
        // iteration order, which for a TreeSet of posts is newest first. No change notice is sent,
        // so the caller must refresh the view.
        postList = new ArrayList<>(postSet);
    }

    public void setLinkClickListener(ItemClickedListener<Post> linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public void setSaveClickListener(ItemClickedListener<Post> saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    public void setButtonColor(int buttonColor) {
        // Wraps the single color for every state, so a button keeps the same color whether or not
        // it is pressed.
        buttonTint = ColorStateList.valueOf(buttonColor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Post post = postList.get(position);
        holder.title.setText(post.getTitle());
        // Uses the device's numeric date format for the current locale.
        holder.date.setText(DateFormat.getDateFormat(context).format(post.getDate()));
        // Descriptions often hold HTML. Jsoup parses it and text() keeps only the visible text, so
        // tags and entities never show. A null description shows as blank.
        holder.description.setText(post.getDescription() == null ? "" : Jsoup.parse(post.getDescription()).text());
        // A filled star marks a bookmarked post, an outline star one that is not.
        holder.save.setImageResource(post.isSaved() ? R.drawable.ic_star_yellow_36dp : R.drawable.ic_star_border_white_36dp);
        ViewCompat.setBackgroundTintList(holder.open, buttonTint);
        ViewCompat.setBackgroundTintList(holder.save, buttonTint);
        // Holders are reused for other rows, so each bind sets fresh listeners that capture the
        // post bound now. A tap therefore always reports the post currently shown.
        holder.open.setOnClickListener(v -> linkClickListener.onItemClicked(post));
        holder.save.setOnClickListener(v -> saveClickListener.onItemClicked(post));
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.open)
        Button open;
        @BindView(R.id.save)
        ImageButton save;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

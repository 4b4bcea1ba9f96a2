/*
 * Registers itself as a child-attach listener on the given RecyclerView and gives each row view a
 * click listener as it is attached, so newly laid out and recycled rows both report taps. The
 * tapped view's adapter position is looked up at click time and passed, with the view, to the
 * single registered listener.
 */
package elbelor.com.blogreader.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on the rows of a RecyclerView with the row's adapter position.
 */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A listener must be set before any row is tapped, because the click calls it without a
        // check.
        view.setOnClickListener(v -> onItemClickListener.onItemClicked(recyclerView,
                recyclerView.getChildAdapterPosition(v), v));
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public interface OnItemClickListener {

        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}

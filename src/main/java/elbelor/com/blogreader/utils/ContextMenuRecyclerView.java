/*
 * Extends RecyclerView with two features. An observer registered on whichever adapter is current
 * keeps the optional empty view visible only while there is no adapter or it has no items. A
 * long-press on a child records that child's adapter position, and getContextMenuInfo hands the
 * position to context-menu callbacks.
 */
package elbelor.com.blogreader.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * A RecyclerView that tells the context menu which row was long-pressed, and shows an empty view
 * while it has no items.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Set on each accepted long-press. It stays null until the first one and afterwards keeps the
     * last position.
     */
    private RecyclerContextMenuInfo contextMenuInfo;
    private View emptyView;

    /**
     * Only change, insert and remove events are watched, because moves and item updates cannot
     * change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter first, so a replaced adapter no longer toggles the
        // empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Re-checks at once so the empty view matches the new adapter without waiting for its
        // first data event.
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView != null) {
            // A null adapter counts as empty, so the empty view shows before any adapter is set.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        // A negative position means the view is not bound to an adapter item; no menu is shown and
        // the previous info is kept.
        if (position < 0) {
            return false;
        }
        contextMenuInfo = new RecyclerContextMenuInfo(position);
        return super.showContextMenuForChild(originalView);
    }

    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {

        public final int position;

        RecyclerContextMenuInfo(int position) {
            this.position = position;
        }
    }
}

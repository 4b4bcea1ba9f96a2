package elbelor.com.blogreader.listener;

/**
 * Called with the item a list row stands for when that row, or a control on it, is tapped.
 */
public interface ItemClickedListener<T> {

    /**
     * In PostAdapter this is called from a view click listener, so it runs on the main thread.
     */
    void onItemClicked(T item);
}

package android;

import android.view.View;

/**
 * It has a single abstract method, so a lambda or method reference can implement it.
 */
public interface ItemClickListener {
    /**
     * Called when an item has been clicked.
     *
     * @param itemView    The view that was clicked.
     * @param position    The position of the clicked item.
     */
    public void onItemClick(View itemView, int position, long seriesIndex);

}

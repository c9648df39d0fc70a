/*
 * Watches an adapter for a HorizontalListView. A data change sets the view's dataChanged flag
 * under the view's lock, while invalidation resets the view. Both then request a redraw and a new
 * layout.
 */
package com.gardenix.v310.indexpage;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final HorizontalListView view;

    AdapterDataObserver(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        synchronized (view) {
            view.dataChanged = true;
        }
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}

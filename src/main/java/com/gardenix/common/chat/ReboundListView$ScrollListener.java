package com.gardenix.common.chat;

import android.widget.AbsListView;

/**
 * Receives the scroll events that the list forwards from its own listener.
 */
public interface ReboundListView$ScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}

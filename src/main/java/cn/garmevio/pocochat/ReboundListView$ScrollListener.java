package cn.garmevio.pocochat;

import android.widget.AbsListView;

/**
 * Scroll events forwarded by ReboundListView after it records positions.
 */
public interface ReboundListView$ScrollListener {
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    public void onScrollStateChanged(AbsListView view, int scrollState);
}

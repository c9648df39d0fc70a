package com.gardenix.v300.card;

/**
 * 滚动事件回调函数
 */
public interface ReboundScrollView$OnScrollChangedListener {
    /**
     * Receives the new and old horizontal and vertical scroll offsets.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}

package com.gardenix.common.chat;

/**
 * Called when a pull-down is released far enough with refresh enabled.
 */
public interface ReboundListView$PullToRefreshListener {
    void needToRefresh();
}

package com.gardenix.ctrls;

/**
 * Callback fired when the list is pulled up to request more items.
 */
public interface PullupRefreshListview$PullupRefreshListener {
	public void onPullupRefresh();
}

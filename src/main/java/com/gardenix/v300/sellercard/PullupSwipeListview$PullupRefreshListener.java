package com.gardenix.v300.sellercard;

/**
 * Called when the list is scrolled to its end and more rows should be loaded.
 */
public interface PullupSwipeListview$PullupRefreshListener {
	public void onPullupRefresh();
}

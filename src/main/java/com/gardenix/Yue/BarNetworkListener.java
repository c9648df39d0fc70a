package com.gardenix.Yue;

import android.view.View;

import com.gardenix.framework.NetworkMonitor;

/**
 * Shows the no-network bar only while there is no connection (-1).
 */
class BarNetworkListener implements NetworkMonitor.NetworkListener {
	final NetworkMonitorBar bar;

	BarNetworkListener(NetworkMonitorBar bar) {
		this.bar = bar;
	}

	@Override
	public void onNetworkChanged(int networkState) {
		bar.setVisibility(networkState == -1 ? View.VISIBLE : View.GONE);
	}
}

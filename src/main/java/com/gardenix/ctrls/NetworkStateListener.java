/*
 * Shows the bar only while the monitor reports no connection; any other state, whatever its value,
 * hides it.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.framework.NetworkMonitor;

class NetworkStateListener implements NetworkMonitor.NetworkListener {
	final NetworkMonitorBar bar;

	NetworkStateListener(NetworkMonitorBar bar) {
		this.bar = bar;
	}

	@Override
	public void onNetworkChanged(int networkState) {
		// -1 means no network connection
		if (networkState == -1)
			bar.setVisibility(View.VISIBLE);
		else
			bar.setVisibility(View.GONE);
	}
}

package com.gardenix.Yue;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings when the no-network bar is clicked.
 */
class BarClickListener implements View.OnClickListener {
	final NetworkMonitorBar bar;

	BarClickListener(NetworkMonitorBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.SETTINGS");
		bar.getContext().startActivity(intent);
	}
}

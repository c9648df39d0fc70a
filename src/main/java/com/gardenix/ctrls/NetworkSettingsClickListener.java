/*
 * Opens the system settings screen with the generic settings action; the bar's context must be an
 * Activity to start it.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NetworkSettingsClickListener implements View.OnClickListener {
	final NetworkMonitorBar bar;

	NetworkSettingsClickListener(NetworkMonitorBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent("android.settings.SETTINGS");
		((Activity)bar.getContext()).startActivity(mIntent);
	}
}

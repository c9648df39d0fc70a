/*
 * Click handler that closes only the given alert popup through the main app instance, so the page
 * underneath stays open.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertCloseListener implements View.OnClickListener {
	private final AlertPage alertPage;

	AlertCloseListener(AlertPage alert) {
		alertPage = alert;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alertPage);
	}
}

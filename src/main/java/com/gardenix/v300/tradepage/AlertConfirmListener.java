/*
 * Click handler for an alert's confirm action: it closes the alert popup first and then the
 * evaluate page, so both leave the screen together.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertConfirmListener implements View.OnClickListener {
	final OrderEvaluatePage page;
	private final AlertPage alertPage;

	AlertConfirmListener(OrderEvaluatePage p, AlertPage alert) {
		page = p;
		alertPage = alert;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alertPage);
		Main.getInstance().closePopupPage(page);
	}
}

/*
 * Cancels the reason popup: it clears the host's selectedReason, so no earlier pick stays set, and
 * then asks Main to close the popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.ChoicePage;

class PopupCloseClickListener implements View.OnClickListener {
	final ActOrderListPage host;
	private final ChoicePage popup;

	PopupCloseClickListener(ActOrderListPage pHost, ChoicePage popup) {
		host = pHost;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		host.selectedReason = null;
		Main.getInstance().closePopupPage(popup);
	}
}

package com.gardenix.v300.ticketlist;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * Closes the owning QR-code dialog as a popup page.
 */
class CloseClickListener implements View.OnClickListener {
	final ShowQRCodeDialog dialog;

	CloseClickListener(final ShowQRCodeDialog owner) {
		dialog = owner;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(dialog);
	}
}

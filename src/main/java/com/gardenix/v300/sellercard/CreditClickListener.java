package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * The close button and a tap on the dark backdrop close the page; taps on the card or the credit
 * view are only absorbed, so they do not reach the backdrop.
 */
class CreditClickListener implements View.OnClickListener {
	final SesameCreditPage page;

	CreditClickListener(SesameCreditPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.closeButton || v == page) {
			Main.getInstance().closePopupPage(page);
		}
	}
}

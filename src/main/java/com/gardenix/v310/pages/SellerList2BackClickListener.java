/*
 * Treats a click as the back key of the hosting Activity. The page's context must be an Activity,
 * or the cast throws ClassCastException.
 */
package com.gardenix.v310.pages;

import android.app.Activity;
import android.view.View;

class SellerList2BackClickListener implements View.OnClickListener {
	final SellerListPage2 page;
	SellerList2BackClickListener(SellerListPage2 page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		((Activity) page.getContext()).onBackPressed();
	}

}

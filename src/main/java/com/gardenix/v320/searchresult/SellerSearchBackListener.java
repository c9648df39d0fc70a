/*
 * Forwards the seller list's back button click to the activity's back press. The page's context
 * must be an Activity for the cast to work.
 */
package com.gardenix.v320.searchresult;

import android.app.Activity;
import android.view.View;

class SellerSearchBackListener implements View.OnClickListener {
	final SellerSearchListPage page;

	SellerSearchBackListener(SellerSearchListPage sellerSearchListPage) {
		this.page = sellerSearchListPage;
	}

	public void onClick(View v) {
		((Activity) this.page.getContext()).onBackPressed();
	}
}

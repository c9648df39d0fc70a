/*
 * Back button handler for SellerListPage1; any click calls onBackPressed, so the page's context
 * must be an Activity.
 */
package com.gardenix.v310.pages;

import android.app.Activity;
import android.view.View;

class SellerBackClickListener implements View.OnClickListener {
	final SellerListPage1 page;
	
	SellerBackClickListener(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		((Activity)page.getContext()).onBackPressed();
	}
	
}

/*
 * Closes the top popup page when the page's action button is clicked and ignores clicks from any
 * other view.
 */
package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Main;

class SearchSelectBackClickListener implements View.OnClickListener {
	final IndexSearchSelectPage page;
	
	SearchSelectBackClickListener(IndexSearchSelectPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.actionButton) {
			Main.getInstance().popPopupPage();
		}
	}
}

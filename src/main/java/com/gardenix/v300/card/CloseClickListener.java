/*
 * Closes the about-me popup page through the Main singleton on any click, whatever view was
 * tapped.
 */
package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Main;

class CloseClickListener implements View.OnClickListener {
	final AboutMePage page;

	CloseClickListener(AboutMePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}

}

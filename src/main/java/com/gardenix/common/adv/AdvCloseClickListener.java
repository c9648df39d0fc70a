/*
 * Handles the popup's close button: records the shown ad's id as clicked so it is not offered
 * again, then closes the page.
 */
package com.gardenix.common.adv;

import android.view.View;

import com.gardenix.Yue.Main;

class AdvCloseClickListener implements View.OnClickListener {
	final AdvPopupPage page;

	AdvCloseClickListener(AdvPopupPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.advInfo != null)
			AdvConfigure.adClicked(page.advInfo.id);
		Main.getInstance().closePopupPage(page);
	}
}

/*
 * On a tap of the ad image, opens its click link, records the ad as clicked and closes the popup.
 * It does nothing without an ad or a click link.
 */
package com.gardenix.common.adv;

import android.view.View;

import com.gardenix.Yue.Main;

class AdvImageClickListener implements View.OnClickListener {
	final AdvPopupPage page;

	AdvImageClickListener(AdvPopupPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.advInfo != null && page.advInfo.clickUrl != null) {
			Main.getInstance().openLink(page.advInfo.clickUrl);
			AdvConfigure.adClicked(page.advInfo.id);
			Main.getInstance().closePopupPage(page);
		}
	}
}

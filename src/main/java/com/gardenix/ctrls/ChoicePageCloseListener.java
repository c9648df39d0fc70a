/*
 * Closes the choice page through the app's main instance without telling the bar anything, so no
 * choice is applied.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.Yue.Main;

class ChoicePageCloseListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final ChoicePage page;

	ChoicePageCloseListener(MixedModelAttributeBar bar, ChoicePage page) {
		this.bar = bar;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);
	}
}

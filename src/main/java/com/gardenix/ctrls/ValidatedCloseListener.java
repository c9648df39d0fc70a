/*
 * Closes the input page only when the bar's applyFirstInput returns true, hiding the keyboard
 * first; on false the page stays open.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class ValidatedCloseListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final InputPage page;

	ValidatedCloseListener(MixedModelAttributeBar bar, InputPage page) {
		this.bar = bar;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (bar.applyFirstInput(page)) {
			Utils.hideInput((Activity)bar.getContext());
			Main.getInstance().closePopupPage(page);
		}
	}
}

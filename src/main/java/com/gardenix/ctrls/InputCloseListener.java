/*
 * Closes the input page without applying its text, hiding the soft keyboard first; the bar's
 * context must be an Activity for the cast.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class InputCloseListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final InputPage page;

	InputCloseListener(MixedModelAttributeBar bar, InputPage page) {
		this.bar = bar;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Utils.hideInput((Activity)bar.getContext());
		Main.getInstance().closePopupPage(page);
	}
}

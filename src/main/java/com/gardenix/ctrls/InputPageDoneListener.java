/*
 * Hides the soft keyboard and then closes the input popup. The bar's context must be an Activity,
 * because the cast throws ClassCastException for any other context.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class InputPageDoneListener implements View.OnClickListener {
	final MixedModelAttributeBar bar;
	private final InputPage page;

	InputPageDoneListener(MixedModelAttributeBar bar, InputPage popupPage) {
		this.bar = bar;
		this.page = popupPage;
	}

	@Override
	public void onClick(View v) {
		Utils.hideInput((Activity) bar.getContext());
		Main.getInstance().closePopupPage(page);
	}
}

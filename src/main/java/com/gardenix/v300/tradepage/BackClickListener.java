/*
 * Back-arrow click handler: it hides the soft keyboard, then calls the hosting activity's back
 * handling, so the page's context must be an Activity for both casts.
 */
package com.gardenix.v300.tradepage;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class BackClickListener implements View.OnClickListener {
	final OrderEvaluatePage page;

	BackClickListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onClick(View v) {
		Utils.hideInput((Activity) page.getContext());
		((Activity) page.getContext()).onBackPressed();
	}
}

/*
 * Handles both controls of the submit bar, told apart by identity. The toggle flips the 0/1
 * anonymous flag and swaps the check icon, and the submit button hides the keyboard and sends the
 * flag as "0" or "1" to the page's submitComment.
 */
package com.gardenix.v300.tradepage;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

class SubmitBarClickListener implements View.OnClickListener {
	final AnonymousSubmitBar owner;

	SubmitBarClickListener(AnonymousSubmitBar bar) {
		owner = bar;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.anonymousToggle) {
			owner.anonymous = owner.anonymous == 0 ? 1 : 0;
			owner.checkIcon.setImageResource(owner.anonymous == 0 ? R.drawable.uncheck_icon : R.drawable.check_icon);
		} else if (v == owner.submitButton) {
			Utils.hideInput((Activity) owner.getContext());
			owner.page.submitComment(Integer.toString(owner.anonymous));
		}
	}
}

package com.gardenix.questionnaire;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * Both buttons of the overlay close it.
 */
class SubmitOkClickListener implements View.OnClickListener {
	final SubmitOkPage page;

	SubmitOkClickListener(SubmitOkPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(PageFrame.of(page));
	}
}

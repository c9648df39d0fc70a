package com.gardenix.questionnaire;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * The back button of ServiceListPage closes the page.
 */
class BackClickListener implements View.OnClickListener {
	final ServiceListPage page;

	BackClickListener(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(PageFrame.of(page));
	}
}

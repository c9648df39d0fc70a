package com.gardenix.Login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * Back closes the page; the model and cameraman buttons remember the role and ask for confirmation.
 */
class ChooseModeClickListener implements View.OnClickListener {
	final ChooseModePage page;

	ChooseModeClickListener(ChooseModePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			Main.getInstance().closePopupPage(PageFrame.of(page));
		} else if (v == page.modelButton) {
			page.mode = ChooseModePage.MODE_MODEL;
			page.showConfirmDialog();
		} else if (v == page.cameramanButton) {
			page.mode = ChooseModePage.MODE_CAMERMAN;
			page.showConfirmDialog();
		}
	}
}

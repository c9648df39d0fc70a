/*
 * Handles a dialog button that closes both the dialog and the edit page behind it, in that order.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class CloseBothListener implements View.OnClickListener {

	final EditPage page;
	private final AlertPage dialog;

	CloseBothListener(EditPage page, AlertPage dialog) {
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(dialog);
		Main.getInstance().closePopupPage(page);
	}
	
}

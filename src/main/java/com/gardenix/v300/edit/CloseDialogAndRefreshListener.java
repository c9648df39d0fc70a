/*
 * Handles a dialog button that closes the dialog and then starts a background save of the edit
 * page.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class CloseDialogAndRefreshListener implements View.OnClickListener {

	final EditPage page;
	private final AlertPage dialog;

	CloseDialogAndRefreshListener(EditPage page, AlertPage dialog) {
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(dialog);
		page.saveInBackground();
	}
}

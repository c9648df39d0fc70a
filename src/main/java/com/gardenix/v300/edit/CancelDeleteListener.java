/*
 * Handles the cancel button of the delete-confirmation dialog by closing the dialog only, leaving
 * the work list and picture URLs untouched.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class CancelDeleteListener implements View.OnClickListener {

	final CoverItemView itemView;
	private final AlertPage dialog;
	CancelDeleteListener(CoverItemView itemView, AlertPage dialog) {
		this.itemView = itemView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(dialog);
	}
	
	
}

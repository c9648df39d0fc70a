/*
 * Confirm handler for the bind-success dialog: it dismisses the dialog, then pops popup pages
 * through Main with the same count used when a link is opened instead of the dialog.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertDialog;

class BindSuccessDialogListener implements View.OnClickListener{
	final BindPhoneResultTask parent;
	private final AlertDialog aletDialog;

	BindSuccessDialogListener(BindPhoneResultTask parent, AlertDialog aletDialog) {
		this.parent = parent;
		this.aletDialog = aletDialog;
	}

	@Override
	public void onClick(View v) {
		aletDialog.dismiss();
		Main.getInstance().popPopupPage(2);
	}
}

/*
 * Click listener for the confirm button of the alert built by BindPhoneResultHandler, and its only
 * action is to dismiss that dialog.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;

class DialogDismissListener implements View.OnClickListener {
	final BindPhoneResultHandler resultHandler;
	private final AlertDialog dialog;
	
	DialogDismissListener(BindPhoneResultHandler resultHandler, AlertDialog dialog) {
		this.resultHandler = resultHandler;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

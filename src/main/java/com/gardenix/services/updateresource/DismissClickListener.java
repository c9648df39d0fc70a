package com.gardenix.services.updateresource;

import android.content.DialogInterface;

/**
 * "知道了" button of the low storage dialog: closes the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final CheckUpdate checkUpdate;

	DismissClickListener(CheckUpdate checkUpdate) {
		this.checkUpdate = checkUpdate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

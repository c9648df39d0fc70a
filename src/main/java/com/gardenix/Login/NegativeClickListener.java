package com.gardenix.Login;

import android.content.DialogInterface;

/**
 * Cancels the confirmation; the page stays open for another choice.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {
	final ChooseModePage page;

	NegativeClickListener(ChooseModePage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.gardenix.Login;

import android.content.DialogInterface;

/**
 * Confirms the role: the listener hears the chosen mode.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	final ChooseModePage page;

	PositiveClickListener(ChooseModePage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (page.chooseListener != null) {
			page.chooseListener.onChoose(page.mode);
		}
	}
}

package com.gardenix.common.chat;

import android.view.View;

/**
 * The menu button confirms and the cancel button cancels; either closes the dialog.
 */
class DialogClickListener implements View.OnClickListener {
	final BottomDialog dialog;

	DialogClickListener(BottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dissmiss();
		if (dialog.chooseListener2 == null)
			return;
		if (v == dialog.chooseListener)
			dialog.chooseListener2.onChooseOk();
		else if (v == dialog.cancelButton)
			dialog.chooseListener2.onChooseCancel();
	}
}

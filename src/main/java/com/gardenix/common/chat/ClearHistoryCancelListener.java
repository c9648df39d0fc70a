/*
 * Handles the cancel button of the clear-history dialog. It does nothing itself, because
 * AlertDialog buttons close the dialog on their own.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
	final ChatSettingClickListener parent;
	
	ClearHistoryCancelListener(ChatSettingClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Button handler for the blocked-user notice in ChatPageClickListener; pressing the button only
 * dismisses the dialog.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ChatPageClickListener listener;
	DismissDialogListener(ChatPageClickListener holder) {
		super();
		this.listener = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}

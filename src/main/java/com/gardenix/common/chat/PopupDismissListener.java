/*
 * Whenever the attached dialog is dismissed, for any reason, the chat page popup is closed along
 * with it.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

import com.gardenix.Yue.Main;

class PopupDismissListener implements DialogInterface.OnDismissListener {
	final ChatPage page;
	PopupDismissListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Main.getInstance().closePopupPage(page);
	}
	
}

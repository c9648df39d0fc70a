package com.gardenix.common.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * A long press on the input box offers to paste the clipboard when it holds text.
 */
class InputLongClickListener implements View.OnLongClickListener {
	final ChatPage page;

	InputLongClickListener(ChatPage page) {
		this.page = page;
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null || !clipboard.hasText())
			return false;
		page.showPopupMenu(v, null, page.mPasteLabel, 2, 0, 0);
		return true;
	}
}

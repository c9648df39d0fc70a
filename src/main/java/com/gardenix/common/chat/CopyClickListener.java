/*
 * Handles a tap on the chat popup. It closes the popup, then copies the popup's stored text to the
 * clipboard, or appends the clipboard text to the input box.
 */
package com.gardenix.common.chat;

import android.content.ClipboardManager;
import android.view.View;

import com.gardenix.emoji.SmileyParser;

class CopyClickListener implements View.OnClickListener {
	final ChatPage page;

	CopyClickListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onClick(View view) {
		page.mPopupWindow.dismiss();
		ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService("clipboard");
		// popup type 1 copies the text, 2 pastes into the input box
		if (page.mPopupType == 1) {
			// If no popup text is stored, nothing is copied.
			if (page.mPopupText != null) {
				clipboard.setText(page.mPopupText);
			}
		} else if (page.mPopupType == 2) {
			if (page.mInputEdit != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(page.mInputEdit.getText()).append(clipboard.getText());
				// The input text and clipboard text are joined and passed through
				// SmileyParser.replace4List before being set back. The cursor then moves to the
				// end of the new text.
				SmileyParser smileyPaser = new SmileyParser(page.getContext());
				CharSequence newDesc = smileyPaser.replace4List(sb);
				page.mInputEdit.setText(newDesc);
				page.mInputEdit.setSelection(page.mInputEdit.getText().length());
			}
		}
	}
}

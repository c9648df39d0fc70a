/*
 * Swaps the chat input bar's buttons as the user types: non-empty text shows the send button and
 * hides the keyboard toggle, and empty text reverses that.
 */
package com.gardenix.common.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ChatPage chatPage;
	InputTextWatcher(ChatPage cp) {
		chatPage = cp;
	} 
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text changes can arrive before the page has built these views, so the watcher returns
		// early until both fields are set.
		if (chatPage.mSendButton == null || chatPage.mMoreToggle == null) {
			return;
		}
		// Only the length counts, so text made only of spaces still shows the send button.
		if (s.toString().length() > 0) {
            chatPage.mSendButton.setVisibility(View.VISIBLE);
            chatPage.mKeyboardToggle.setVisibility(View.GONE);
        } else {
            chatPage.mSendButton.setVisibility(View.GONE);
            chatPage.mKeyboardToggle.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

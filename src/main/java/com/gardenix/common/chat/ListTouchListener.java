package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch hides the open keyboard and is consumed; otherwise it passes through.
 */
class ListTouchListener implements View.OnTouchListener {

	final ChatPage page;
	ListTouchListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(page.mKeyboardShown){
			page.hideKeyboard();
			return true;
		}
		return false;
	}
	
}

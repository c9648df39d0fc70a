package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch hides the more list and the emoji page.
 */
class InputTouchListener implements View.OnTouchListener {

	final ChatPage page;
	InputTouchListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		page.mMoreList.setVisibility(View.GONE);
		if(page.mEmojiPage != null){				
			page.mEmojiPage.setVisibility(View.GONE);;
		}
		// Returns false so the touch still reaches the view.
		return false;
	}
	
}

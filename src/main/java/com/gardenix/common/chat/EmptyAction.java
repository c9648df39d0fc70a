package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;

/**
 * Transparent empty view that takes up space in the chat layout.
 */
class EmptyAction extends View {
	final ChatPage chatPage;
	public EmptyAction(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		setBackgroundColor(0x00000000);
	}
}

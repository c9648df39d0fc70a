package com.gardenix.common.chat;

import android.content.Context;

/**
 * A text message received from the peer.
 */
class TextLeftAction extends TextMsgAction {
	TextLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

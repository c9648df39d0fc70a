package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own text message, with its send state beside the bubble.
 */
class TextRightAction extends TextMsgAction {
	TextRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

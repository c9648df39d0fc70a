package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own voice message, with its send state beside the bubble.
 */
class SoundRightAction extends SoundMsgAction {
	SoundRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

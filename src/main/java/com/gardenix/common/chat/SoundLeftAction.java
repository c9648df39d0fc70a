package com.gardenix.common.chat;

import android.content.Context;

/**
 * A voice message received from the peer.
 */
class SoundLeftAction extends SoundMsgAction {
	SoundLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

package com.gardenix.common.chat;

import android.content.Context;

/**
 * A service card received from the peer, with the avatar on the left.
 */
class ConsultLeftAction extends ConsultMsgAction {
	public ConsultLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

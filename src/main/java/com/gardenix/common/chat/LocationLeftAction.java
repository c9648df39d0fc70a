package com.gardenix.common.chat;

import android.content.Context;

/**
 * A shared location received from the peer.
 */
class LocationLeftAction extends LocationMsgAction {
	LocationLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

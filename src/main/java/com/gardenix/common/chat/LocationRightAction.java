package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own shared location, with its send state beside the bubble.
 */
class LocationRightAction extends LocationMsgAction {
	LocationRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

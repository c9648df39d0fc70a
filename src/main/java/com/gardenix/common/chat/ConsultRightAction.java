package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own service card, with the avatar on the right.
 */
class ConsultRightAction extends ConsultMsgAction {
	ConsultRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

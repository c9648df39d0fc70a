package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own link card, with the avatar on the right.
 */
class CardRightAction extends CardMsgAction {
	CardRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

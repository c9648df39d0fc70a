package com.gardenix.common.chat;

import android.content.Context;

/**
 * A link card received from the peer, with the avatar on the left.
 */
class CardLeftAction extends CardMsgAction {
	public CardLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

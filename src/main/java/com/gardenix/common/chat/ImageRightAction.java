package com.gardenix.common.chat;

import android.content.Context;

/**
 * An own picture message, with the avatar on the right.
 */
class ImageRightAction extends ImageMsgAction {
	ImageRightAction(ChatPage page, Context context) {
		super(page, context, true);
	}
}

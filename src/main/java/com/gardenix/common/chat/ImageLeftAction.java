package com.gardenix.common.chat;

import android.content.Context;

/**
 * A picture message received from the peer, with the avatar on the left.
 */
class ImageLeftAction extends ImageMsgAction {
	public ImageLeftAction(ChatPage page, Context context) {
		super(page, context, false);
	}
}

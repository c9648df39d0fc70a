package com.gardenix.common.chat;

/**
 * Callback for the delete action in the chat list long-press dialog.
 */
public interface ChatList$LongClickCallBackListener {
	public void onClickDelet();
}

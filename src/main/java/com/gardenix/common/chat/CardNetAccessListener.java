package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.common.mqttchat.MQTTChatUser;

/**
 * Takes the downloaded icons of the peer (left avatars) and of the logged-in user (right
 * avatars) and redraws the card rows with them.
 */
class CardNetAccessListener implements UserInfoLoader.NetAccessListener {
	final ChatCardPage page;

	CardNetAccessListener(ChatCardPage page) {
		this.page = page;
	}

	@Override
	public void onGetUserInfo(MQTTChatUser user) {
	}

	@Override
	public void onGetLocalIcon(String uid, String path) {
		if (uid == null || path == null)
			return;
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null)
			return;
		if (uid.equals(page.userId))
			page.placeholderBitmap = bmp;
		else if (uid.equals(page.loginUid))
			page.defaultBitmap = bmp;
		else
			return;
		for (Object item : page.cardList)
			((ChatCardItemView) item).refresh();
	}
}

package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;

/**
 * Fetches the user's details from the server and shows them in the setting page's header.
 */
class BackgroundTask implements Runnable {
	final ChatSettingPage page;
	private final String userId;

	BackgroundTask(ChatSettingPage page, String userId) {
		this.page = page;
		this.userId = userId;
	}

	@Override
	public void run() {
		final MQTTChatUser user = User.getUserInfo(userId, true);
		if (user == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				page.netAccessListener.onGetUserInfo(user);
			}
		});
	}
}

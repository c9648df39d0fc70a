/*
 * Forwards fetched user info to the page's handler as an UpdateUserRunnable, where the views are
 * updated. Local icon callbacks are ignored.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

class UserInfoListener implements UserInfoLoader.NetAccessListener {
	final ChatPage page;

	UserInfoListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onGetUserInfo(MQTTChatUser user) {
		page.mHandler.postRunnable(new UpdateUserRunnable(this, user));
	}

	public void onGetLocalIcon(String s, String s1) {
	}
}

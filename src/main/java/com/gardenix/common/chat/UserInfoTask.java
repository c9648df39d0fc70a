/*
 * Fetches the user's info with User.getUserInfo on the thread running this task. It then posts the
 * success flag to the main thread in a UserInfoCallback, which hands over this same user object.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;

class UserInfoTask implements Runnable {
	MQTTChatUser user;

	public UserInfoTask(MQTTChatUser i) {
		this.user = i;
	}

	@Override
	public void run() {
		final boolean r = User.getUserInfo(user, true);
		
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new UserInfoCallback(this, r));
	}

}

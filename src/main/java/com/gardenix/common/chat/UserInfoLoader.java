package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

/**
 * Loads chat user details from the server and users' icons into local files, each on its own
 * thread; the one listener of the page in front hears the results on the main thread.
 */
public class UserInfoLoader {
	static NetAccessListener listener;

	public interface NetAccessListener {
		void onGetUserInfo(MQTTChatUser user);

		void onGetLocalIcon(String uid, String path);
	}

	public static void addNetAccessListener(NetAccessListener l) {
		listener = l;
	}

	public static void removeNetAccessListener(NetAccessListener l) {
		if (listener == l)
			listener = null;
	}

	/**
	 * Fetches the user's details from the server (user.id) and fills user with them.
	 */
	public static void getUserInfo(MQTTChatUser user) {
		if (user != null && user.id != null)
			new Thread(new UserInfoTask(user)).start();
	}

	/**
	 * Downloads the user's icon into the local icon folder.
	 */
	public static void getGetLocalIcon(MQTTChatUser user) {
		if (user != null && user.icon != null && user.icon.length() > 0)
			new Thread(new LocalIconLoader(user)).start();
	}
}

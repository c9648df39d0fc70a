/*
 * Downloads a user's icon into the app's user icon folder under the sd card path, on whatever
 * thread runs this task. It then posts the resulting local path to the main thread in a
 * LocalIconCallback.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.photopicker.DownloadHelper;
import com.gardenix.utils.Utils;

class LocalIconLoader implements Runnable {
	MQTTChatUser user;
	
	public LocalIconLoader(MQTTChatUser i) {
		user = i;
	}
	@Override
	public void run() {
		String savePath = Utils.getSdcardPath() + "/YueYue/appdata/user/icon";
		DownloadHelper downloadHelper = new DownloadHelper(savePath);
		final String pathName = downloadHelper.downloadImageToCache(user.icon);
		
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new LocalIconCallback(this, pathName));
		
		
	}
}

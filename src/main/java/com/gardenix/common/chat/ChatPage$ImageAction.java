package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Callbacks for image loads that a row receives.
 */
public interface ChatPage$ImageAction {
	public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap);
	public void onProgress(MQTTChatMsg msg, int percentage);
	public void onProgressFinish(MQTTChatMsg msg);
}

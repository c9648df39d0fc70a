/*
 * Sends one chat message over MQTT and then starts the next queued send. After sendMsg returns it
 * clears the message from MessageManager.sendingMsgs, reports to the global send listener and to
 * any callback stored for the message id, and chooses the image or text queue by media type.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class MsgSendTask implements Runnable
{
	MQTTChatMsg msg;

	public MsgSendTask(MQTTChatMsg m) {
		msg = m;
	}

	@Override
	public void run() {
		MQTTChat mqttChat = MQTTChat.getInstance();
		// Blocks until sendMsg returns; upload progress arrives through MsgUploadListener
		// meanwhile.
		boolean bSuccess = mqttChat.sendMsg(msg, new MsgUploadListener(this));
		MessageManager.sendingMsgs.remove(msg.id);
		if (MessageManager.mSendMsgListener != null)
			MessageManager.mSendMsgListener.finish(msg, bSuccess);
		// remove both fetches the callback and unregisters it, so a stored callback fires once,
		// with code 0 on success and -1 on failure.
		MessageManager.ISendMessageCallback callback = (MessageManager.ISendMessageCallback) MessageManager.sendCallbacks.remove(msg.id);
		if (callback != null)
			callback.sendFinish(bSuccess, msg, bSuccess ? 0 : -1, 0);
		// Image messages advance the image queue; every other media type advances the text queue.
		if ("image".equals(msg.mediaType)) {
			MessageManager.Manager.sendNextImage();
		} else {
			MessageManager.Manager.sendNextText();
		}
	}
}

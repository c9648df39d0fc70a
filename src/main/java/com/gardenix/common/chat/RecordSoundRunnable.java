/*
 * Records a voice message and, if the recording is kept, posts SoundSentRunnable to the page's
 * handler to send it. The message starts as STATUS_SENDFAIL with a new message id, and gets its
 * sound length from the recorder after recordAndSend returns.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.PLog;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.Recorder;

import java.io.File;

class RecordSoundRunnable implements Runnable {
	final ChatPage page;
	private final Recorder recorder;

	RecordSoundRunnable(ChatPage chatPage, Recorder recorder) {
		this.page = chatPage;
		this.recorder = recorder;
	}

	public void run() {
		// The page's record listener is attached before recording begins.
		recorder.setOnRecordListener(page.mRecordListener);
		MQTTChatMsg msg = new MQTTChatMsg();
		msg.type = MQTTChatMsg.TYPE_SEND;
		msg.time = System.currentTimeMillis() / 1000;
		msg.status = MQTTChatMsg.STATUS_SENDFAIL;
		msg.sound = page.getSoundFileName();
		msg.mediaType = "sound";
		msg.uid = page.mPeerId;
		msg.id = MQTTChat.getInstance().buildMsgId();
		recorder.setSendingMessage(msg);
		recorder.recordAndSend(null, msg.sound, null);
		msg.soundLength = recorder.getDuration();
		// A canceled or zero-length recording has its sound file deleted and is not sent. Only a
		// recording that is not canceled and has a positive duration reaches the handler.
		if (recorder.isCanceled() || recorder.getDuration() == 0) {
			PLog.out("cancel send sound");
			new File(msg.sound).delete();
		}
		if (!recorder.isCanceled() && recorder.getDuration() > 0) {
			page.mHandler.post(new SoundSentRunnable(this, msg));
		}
	}
}

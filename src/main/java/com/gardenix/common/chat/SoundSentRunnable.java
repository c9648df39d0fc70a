/*
 * Runs on the page handler after a kept recording. It sends the voice message, then refreshes the
 * adapter.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class SoundSentRunnable implements Runnable {
	final RecordSoundRunnable outer;
	private final MQTTChatMsg msg;

	SoundSentRunnable(RecordSoundRunnable recordSoundRunnable, MQTTChatMsg msg) {
		outer = recordSoundRunnable;
		this.msg = msg;
	}

	public void run() {
		outer.page.sendMsg(msg);
		outer.page.mAdapter.notifyDataSetChanged();
	}
}

/*
 * Recorder callbacks for the chat page's voice input.
 */
package com.gardenix.common.chat;

import android.os.Message;

import com.gardenix.audio.AudioRecordHandler.OnRecordListener;

class VoiceRecordListener implements OnRecordListener {

	final ChatPage page;
	VoiceRecordListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onTimeout() {
		// The flag is set before the button reset is posted.
		page.mVoiceFlag = true;
		page.mHandler.postRunnable(new RecordTimeoutTask(this));
	}

	@Override
	public void onAmplitudeChanged(int amplitude, short[] buffer, int lenth) {
		// Scales the amplitude to a level: 16000 gives 60, 2000 gives 7 and 266 gives 0. The level
		// is sent with what = 1, the case VolumeHandler reads.
		int volume = amplitude * 60 / 16000;		
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = volume;
		page.mHandler.sendMessage(msg);
	}
	
}

/*
 * Posted by VoiceRecordListener when recording times out; it resets the page's record button.
 */
package com.gardenix.common.chat;

class RecordTimeoutTask implements Runnable {
	final VoiceRecordListener listener;
	RecordTimeoutTask(VoiceRecordListener listener) {
		super();
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.page.resetRecordButton();
	}
	
}

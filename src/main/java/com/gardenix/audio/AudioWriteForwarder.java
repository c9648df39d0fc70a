/*
 * Passes each write callback on to the handler's writeListener, read at call time so a listener
 * set or cleared later takes effect. Calls made while it is null are dropped.
 */
package com.gardenix.audio;

class AudioWriteForwarder implements WriteListener {
	final AudioRecordHandler handler;

	AudioWriteForwarder(AudioRecordHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStart() {
		if (handler.writeListener != null) {
			handler.writeListener.onStart();
		}
	}

	@Override
	public void onClose() {
		if (handler.writeListener != null) {
			handler.writeListener.onClose();
		}
	}

	@Override
	public void onWrite(byte[] data) {
		if (handler.writeListener != null) {
			handler.writeListener.onWrite(data);
		}
	}

	@Override
	public void onWrite(byte[] data, int offset, int length) {
		if (handler.writeListener != null) {
			handler.writeListener.onWrite(data, offset, length);
		}
	}
}

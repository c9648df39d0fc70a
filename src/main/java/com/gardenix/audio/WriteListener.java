package com.gardenix.audio;

/**
 * Receives the bytes of a recording as they are produced.
 */
public interface WriteListener {
	void onStart();

	void onWrite(byte[] data);

	void onWrite(byte[] data, int offset, int length);

	void onClose();
}

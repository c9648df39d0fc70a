package com.gardenix.audio;

/**
 * Called once when an audio task (recording or playback) has ended.
 */
public interface TaskCallback {
	void callback(Object obj);
}

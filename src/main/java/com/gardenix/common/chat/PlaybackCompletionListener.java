/*
 * Forwards the MediaPlayer's completion to the recorder's completionListener when one is set.
 */
package com.gardenix.common.chat;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final SoundRecorder recorder;
	PlaybackCompletionListener(SoundRecorder recorder) {
		this.recorder = recorder;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (recorder.completionListener != null)
			recorder.completionListener.onCompletion();
	}
}

/*
 * Seeks a finished MediaPlayer back to position 0, so starting it again plays from the beginning.
 */
package com.gardenix.common.qrcodescan;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final      CapturePage capturePage;

	RewindOnCompletionListener(	CapturePage capturePage) {
		this.capturePage = capturePage;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}

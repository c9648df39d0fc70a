/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player;

import android.view.View;

/**
 * The playback controls a video view drives.
 */
public interface IMediaController {
	void setMediaPlayer(MediaPlayerControl player);

	void show();

	void show(int timeout);

	void hide();

	boolean isShowing();

	void setEnabled(boolean enabled);

	void setAnchorView(View view);

	/**
	 * What the controls may ask of the player; times in milliseconds.
	 */
	interface MediaPlayerControl {
		long getDuration();

		long getCurrentPosition();

		void seekTo(long position);

		int getBufferPercentage();
	}
}

/*
 * Receives buffering progress from the player and logs a line only when the reported percentage is
 * exactly 100; all other values are ignored.
 */
package com.gardenix.common.player;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class BufferingUpdateListener2 implements PLMediaPlayer.OnBufferingUpdateListener
{
    final VideoPlayerPage page;

    BufferingUpdateListener2(VideoPlayerPage page) {
        this.page = page;
    }

    public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        if (percent == 100)
            Log.e("PLAYERPAGE", "BufferingUpdate");
    }
}

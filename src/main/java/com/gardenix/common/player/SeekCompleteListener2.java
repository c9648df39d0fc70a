/*
 * Logs a line each time the player reports that a seek finished; it changes no page state.
 */
package com.gardenix.common.player;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class SeekCompleteListener2 implements PLMediaPlayer.OnSeekCompleteListener
{
    final VideoPlayerPage page;

    SeekCompleteListener2(VideoPlayerPage page) {
        this.page = page;
    }

    public void onSeekComplete(PLMediaPlayer mp) {
        Log.e("PLAYERPAGE", "seek ok");
    }
}

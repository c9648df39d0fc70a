/*
 * Logs the new video width and height whenever the player reports a size change, without resizing
 * any view.
 */
package com.gardenix.common.player;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class VideoSizeChangedListener2 implements PLMediaPlayer.OnVideoSizeChangedListener 
{
    final VideoPlayerPage page;

    VideoSizeChangedListener2(VideoPlayerPage page) {
        this.page = page;
    }

    public void onVideoSizeChanged(PLMediaPlayer player, int width, int height) {
        Log.e("PLAYERPAGE", "width:" + width + ",height:" + height);
    }
}

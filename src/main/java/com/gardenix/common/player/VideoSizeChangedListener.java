/*
 * Receives the player's video size changes and only logs the new width and height; layout is not
 * adjusted here.
 */
package com.gardenix.common.player;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;

class VideoSizeChangedListener implements PLMediaPlayer.OnVideoSizeChangedListener
{
    final VideoPlayerView playerView;

    VideoSizeChangedListener(final VideoPlayerView nativeParent)
    {
        playerView = nativeParent;
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height)
    {
        PLog.out("PLAYERPAGE", "width:" + width + ",height:" + height);
    }
}

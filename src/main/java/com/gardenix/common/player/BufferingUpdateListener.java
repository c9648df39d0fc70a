/*
 * Receives the player's buffering progress and writes a log line only when it reaches 100 percent;
 * no player or view state is changed.
 */
package com.gardenix.common.player;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;

class BufferingUpdateListener implements PLMediaPlayer.OnBufferingUpdateListener
{
    final VideoPlayerView playerView;

    BufferingUpdateListener(final VideoPlayerView nativeParent)
    {
        playerView = nativeParent;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int per)
    {
        if (per == 100)
        {
            PLog.out("PLAYERPAGE", "BufferingUpdate");
        }
    }
}

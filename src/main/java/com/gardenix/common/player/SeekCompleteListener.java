/*
 * Receives the player's seek-complete callback and only writes a log line; it changes no player or
 * view state.
 */
package com.gardenix.common.player;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;

class SeekCompleteListener implements PLMediaPlayer.OnSeekCompleteListener
{
    final VideoPlayerView playerView;

    SeekCompleteListener(final VideoPlayerView nativeParent)
    {
        playerView = nativeParent;
    }

    @Override
    public void onSeekComplete(PLMediaPlayer plMediaPlayer)
    {
        PLog.out("PLAYERPAGE", "seek ok");
    }
}

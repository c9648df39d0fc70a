/*
 * Tracks buffering for the VideoPlayerView it holds. Info code 701 hides the play button and sets
 * buffering, 702 clears buffering, and other codes are ignored. It returns false for every code.
 */
package com.gardenix.common.player;

import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * @do 播放器信息改变监听，处理缓冲开始和缓冲结束
 */
class PlayerInfoListener implements PLMediaPlayer.OnInfoListener {
    final VideoPlayerView view;

    PlayerInfoListener(VideoPlayerView view) {
        this.view = view;
    }

    public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        switch (what) {
            case 701: //缓冲开始
                view.playButton.setVisibility(View.GONE);
                view.buffering = true;
                break;
            case 702: //缓冲结束
                view.buffering = false;
                break;
            default:
                break;
        }
        return false;
    }
}

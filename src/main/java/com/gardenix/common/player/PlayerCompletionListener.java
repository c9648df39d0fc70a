/*
 * Puts the VideoPlayerView into its ended state when playback completes. The saved resume position
 * is cleared, the player is paused, the static end flag is raised, and the controls, pause overlay
 * and play icon are shown.
 */
package com.gardenix.common.player;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;

/**
 *
 * do 播放结束
 */
class PlayerCompletionListener implements PLMediaPlayer.OnCompletionListener {
    final VideoPlayerView view;

    PlayerCompletionListener(VideoPlayerView videoPlayerView){
        this.view = videoPlayerView;
    }


    public void onCompletion(PLMediaPlayer mp) {
        PLog.out("PLAYERPAGE", "onCompletion");
        // Zeroing the position keeps PlayerPreparedListener from seeking back into the finished
        // video on the next prepare.
        view.savedPosition = 0;
        view.positionSaved = false;

        //暂停处理
        view.player.pause();
        // The flag is static, so it is shared across every VideoPlayerView. PlayerPreparedListener
        // clears it again.
        VideoPlayerView.mIsEnd = true;
        //暂停视图重置为VISIBLE,控制条也进入
        view.controller.show(0);
        view.pauseLayout.setVisibility(LinearLayout.VISIBLE);
        view.playButton.setVisibility(ImageView.VISIBLE);
        view.playButton.setBackgroundResource(R.drawable.video_play_btn);
    }
}

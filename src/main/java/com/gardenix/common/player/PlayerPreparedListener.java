/*
 * Readies the VideoPlayerView once the media is prepared. It applies the aspect ratio chosen by
 * API level, hides the retry text and play button, resumes from a position saved by
 * PlayerErrorListener, clears the saved and ended flags, and stretches the player back to full
 * height.
 */
package com.gardenix.common.player;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerPreparedListener implements PLMediaPlayer.OnPreparedListener {
    final VideoPlayerView view;

    PlayerPreparedListener(VideoPlayerView view) {
        this.view = view;
    }

    public void onPrepared(PLMediaPlayer mp) {
        //set aspectRatio
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.player.setDisplayAspectRatioTry(view.aspectRatio);
        } else {
            view.player.setDisplayAspectRatioTry(view.legacyAspectRatio);
        }
        view.retryText.setVisibility(TextView.GONE);
        view.playButton.setVisibility(View.GONE);
        // A zero position means a fresh start, so no seek happens. PlayerCompletionListener resets
        // the position to 0 after playback ends.
        if (view.savedPosition != 0) {
            view.player.seekTo(view.savedPosition);
        }
        // Cleared so that the next error records its own position.
        view.positionSaved = false;
        VideoPlayerView.mIsEnd = false;
        //还原播放器大小
        ViewGroup.LayoutParams playerParams = view.player.getLayoutParams();
        playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.player.setLayoutParams(playerParams);
    }
}

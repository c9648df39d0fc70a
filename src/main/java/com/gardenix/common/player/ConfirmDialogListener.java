/*
 * Starts the video after the user accepts the mobile-data dialog opened by PlayClickListener, and
 * reaches the shared VideoPlayerView through that parent. It shows the loading layer and the
 * player, switches to the stop icon, hides the play button, pause overlay and cover, and loads the
 * stored path.
 */
package com.gardenix.common.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.Yue.R;

class ConfirmDialogListener implements View.OnClickListener{
    final PlayClickListener parent;

    ConfirmDialogListener(PlayClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.view.playButton.setBackgroundResource(R.drawable.video_stop_btn);
        parent.view.loadingLayout.setVisibility(LinearLayout.VISIBLE);
        parent.view.player.setVisibility(PlayerView.VISIBLE);
        parent.view.playButton.setVisibility(ImageView.GONE);
        parent.view.pauseLayout.setVisibility(LinearLayout.GONE);
        // The player is configured with start-on-prepared in VideoPlayerView, so loading the path
        // is all that is needed to begin playback once it is prepared.
        parent.view.player.setVideoPath(parent.view.videoPath);
        parent.view.coverImage.setVisibility(ImageView.GONE);
        // Setting this flag keeps PlayClickListener from loading the path again on the next tap;
        // later taps only toggle play and pause.
        PlayerPage.mIsWifi = true;
        // Once the user has accepted mobile data, PlayClickListener skips the dialog on later taps
        // of the play button.
        parent.view.wifiConfirmed = true;
    }
}

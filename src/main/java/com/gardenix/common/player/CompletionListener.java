/*
 * When playback reaches the end, clears the resume position and start flag, pauses the view, and
 * marks the page as ended. It then leaves the controls, overlay and play button showing.
 */
package com.gardenix.common.player;

import android.util.Log;
import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;

class CompletionListener implements PLMediaPlayer.OnCompletionListener 
{
    final VideoPlayerPage page;

    CompletionListener(VideoPlayerPage page) {
        this.page = page;
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Log.e("PLAYERPAGE", "onCompletion");
        page.savedPosition = 0L;
        page.isStarted = false;
        page.playerView.pause();
        page.mIsEnd = true;
        // A timeout of 0 keeps the controller up, because PlayerController.show schedules the hide
        // message only for nonzero timeouts.
        page.playbackControls.show(0);
        page.overlayLayout.setVisibility(View.VISIBLE);
        page.playButton.setVisibility(View.VISIBLE);
        page.playButton.setBackgroundResource(2130838054);
    }
}

/*
 * Runs once the stream is prepared. It applies the aspect ratio chosen by SDK level, hides the
 * reload text and play button, seeks to any saved position, clears the start and end flags and
 * stretches the player view to full height.
 */
package com.gardenix.common.player;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.player.PLMediaPlayer;
import com.gardenix.Yue.PLog;

class PreparedListener implements PLMediaPlayer.OnPreparedListener {
    final VideoPlayerPage page;

    PreparedListener(VideoPlayerPage page) {
        this.page = page;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        PLog.out("onPrepared");
        if (Build.VERSION.SDK_INT >= 14)
            page.playerView.setDisplayAspectRatioTry(page.aspectRatioModern);
        else
            page.playerView.setDisplayAspectRatioTry(page.aspectRatioLegacy);

        page.reloadText.setVisibility(View.GONE);
        page.playButton.setVisibility(View.GONE);
        // A savedPosition of 0 starts from the beginning; a nonzero value is the position
        // ErrorListener stored at the first error.
        if (page.savedPosition != 0L)
            page.playerView.seekTo(page.savedPosition);

        // Clearing isStarted lets the next error record a fresh position, and clearing mIsEnd lets
        // updateProgress show the live position again.
        page.isStarted = false;
        page.mIsEnd = false;
        ViewGroup.LayoutParams params = page.playerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        page.playerView.setLayoutParams(params);
    }
}

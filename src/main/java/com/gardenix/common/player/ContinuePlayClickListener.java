/*
 * Positive button of the mobile-data prompt. It hides the overlay and reload text, sets the page's
 * video URL on the view again and starts playback, the same steps PlayClickListener2 takes on
 * wifi.
 */
package com.gardenix.common.player;

import android.view.View;

class ContinuePlayClickListener implements View.OnClickListener {
    final PlayClickListener2 playClickListener;

    ContinuePlayClickListener(PlayClickListener2 listener) {
        playClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        playClickListener.page.overlayLayout.setVisibility(View.GONE);
        playClickListener.page.playerView.setVideoPath(playClickListener.page.videoUrl);
        playClickListener.page.playerView.start();
        playClickListener.page.reloadText.setVisibility(View.GONE);
    }
}

/*
 * Reloads and restarts the video after the user accepts the mobile-data dialog opened by
 * RetryClickListener, and hides the pause overlay and the retry text. These are the same steps
 * RetryClickListener runs directly when on wifi.
 */
package com.gardenix.common.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConfirmRetryListener implements View.OnClickListener{
    final RetryClickListener parent;

    ConfirmRetryListener(RetryClickListener parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        parent.view.pauseLayout.setVisibility(LinearLayout.GONE);
        parent.view.player.setVideoPath(parent.view.videoPath);
        parent.view.player.start();
        parent.view.retryText.setVisibility(TextView.GONE);
    }
}

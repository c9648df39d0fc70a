/*
 * Forwards a click to the hosting activity's onBackPressed, so the page's context must be an
 * Activity.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoPlayerPage page;

    BackClickListener(VideoPlayerPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        ((Activity)this.page.getContext()).onBackPressed();
    }
}

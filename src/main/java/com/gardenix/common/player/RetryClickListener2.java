/*
 * On retry, rebuilds the page layout and rebinds its listeners, then reapplies the stored video
 * URL and share info, in that order.
 */
package com.gardenix.common.player;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener
{
    final VideoPlayerPage page;

    RetryClickListener2(VideoPlayerPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        this.page.buildLayout(this.page.getContext());
        this.page.bindListeners(this.page.getContext());
        this.page.setVideoSource(page.videoUrl);
        this.page.setShareInfo(page.shareInfo);
    }
}

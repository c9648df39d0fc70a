/*
 * Reloads index page data through updataData(true) when the user taps retry on the status tips.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {

    final IndexPage310 page;

    RetryListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.updataData(true);
    }
}

package com.gardenix.v300.find;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry after a failed load fetches the page again.
 */
class StatusRetryListener implements StatusTips.OnRetryListener {
    final FindPage page;

    StatusRetryListener(FindPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.refreshData();
    }
}

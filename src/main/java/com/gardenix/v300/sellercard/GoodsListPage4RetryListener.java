/*
 * Restarts GoodsListPage4's loading from the first page when the user taps retry on its status
 * tips.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage4RetryListener implements StatusTips.OnRetryListener {
    final GoodsListPage4 page;

    GoodsListPage4RetryListener(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        // Resetting the offset to 0 makes refreshData request from the start instead of from the
        // last page reached.
        page.pageOffset = 0;
        page.refreshData();
    }
}

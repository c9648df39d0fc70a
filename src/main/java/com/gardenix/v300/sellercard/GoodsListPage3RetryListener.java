/*
 * Reloads GoodsListPage3 through refreshData when the user asks its status tips to retry.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage3RetryListener implements StatusTips.OnRetryListener {
    final GoodsListPage3 page;

    GoodsListPage3RetryListener(GoodsListPage3 page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        this.page.refreshData();
    }
}

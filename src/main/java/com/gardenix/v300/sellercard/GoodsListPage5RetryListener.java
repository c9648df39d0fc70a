/*
 * Reloads GoodsListPage5 through refreshData when its status tips report a retry.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage5RetryListener implements StatusTips.OnRetryListener {
    final GoodsListPage5 page;

    GoodsListPage5RetryListener(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        this.page.refreshData();
    }
}

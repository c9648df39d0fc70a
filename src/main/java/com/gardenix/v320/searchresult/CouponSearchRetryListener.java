/*
 * Connects a StatusTips retry tap to the coupon search page, so a retry reloads the list through
 * refreshData.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.StatusTips;

class CouponSearchRetryListener implements StatusTips.OnRetryListener {
    final CouponSearchListPage page;

    CouponSearchRetryListener(CouponSearchListPage couponSearchListPage) {
        this.page = couponSearchListPage;
    }

    @Override
    public void onRetry() {
        page.refreshData();
    }
}

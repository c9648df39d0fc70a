/*
 * Retry handler for the status tips: it shows the loading state and requests the order detail
 * again through getOrderDetila.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class StatusRetryListener implements OnRetryListener
{
    final OrderDetailPage page;

    StatusRetryListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getOrderDetila();
    }
}

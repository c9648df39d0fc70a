/*
 * Shows the loading state again and then re-requests the order detail after a failed load on the
 * order state page.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class OrderStateRetryListener implements StatusTips.OnRetryListener {
    final OrderStatePage page;

    OrderStateRetryListener(OrderStatePage orderStatePage) {
        page = orderStatePage;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getOrderDetila();
    }
}

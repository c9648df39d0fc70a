/*
 * When retry is pressed on the status overlay, shows the loading state again and asks the page to
 * fetch orders.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
    final OrderListView3 list;

    RetryListener(OrderListView3 view) {
        list = view;
    }

    @Override
    public void onRetry() {
        list.statusTips.showLoading();
        list.page.getOrderList();
    }
}

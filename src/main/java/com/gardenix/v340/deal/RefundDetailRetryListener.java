/*
 * When the status tips' retry is pressed, asks the refund detail page to request its data again.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class RefundDetailRetryListener implements StatusTips.OnRetryListener {
    final RefundDetailPage page;

    RefundDetailRetryListener(RefundDetailPage page) {
        this.page = page;
    }

    public void onRetry() {
        this.page.getPageData();
    }
}

/*
 * Fetches refund detail info through the page, then posts a RefundDetailUpdater carrying that
 * result, null included, through the page's handler helper.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailLoader implements Runnable {
    final RefundDetailPage page;

    RefundDetailLoader(RefundDetailPage page) {
        this.page = page;
    }

    public void run() {
        PageDataInfo.RefundDetailInfo refundDetailInfo = this.page.getRefundDetailInfo();
        this.page.handlerHelper.postRunnable(new RefundDetailUpdater(this, refundDetailInfo));
    }
}

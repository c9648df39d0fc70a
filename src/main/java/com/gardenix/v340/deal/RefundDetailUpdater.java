/*
 * Applies a fetched refund detail result. A null result shows the access-failure state in the
 * status tips; otherwise the tips are hidden and the info is passed to setPageData.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailUpdater implements Runnable {
    private final PageDataInfo.RefundDetailInfo info;
    final RefundDetailLoader loader;

    RefundDetailUpdater(RefundDetailLoader loader, PageDataInfo.RefundDetailInfo info) {
        this.loader = loader;
        this.info = info;
    }

    public void run() {
        if (this.info == null) {
            this.loader.page.statusTips.showAccessFail();
        } else {
            this.loader.page.statusTips.hide();
            this.loader.page.setPageData(this.info);
        }
    }
}

/*
 * Applies fetched reset-time info. Null shows the access-failure state in the status tips; any
 * other value hides the tips and passes the info to setPageData.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class ResetTimeInfoUpdater implements Runnable {
    private final PageDataInfo.ResetTimeInfo info;
    final ResetTimeInfoLoader owner;

    ResetTimeInfoUpdater(ResetTimeInfoLoader owner, PageDataInfo.ResetTimeInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public void run() {
        if (this.info == null) {
            this.owner.page.statusTips.showAccessFail();
        } else {
            this.owner.page.statusTips.hide();
            this.owner.page.setPageData(this.info);
        }
    }
}

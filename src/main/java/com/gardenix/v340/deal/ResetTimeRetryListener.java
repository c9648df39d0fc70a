/*
 * On retry from the status tips, asks the reset-time page to request its data again.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class ResetTimeRetryListener implements StatusTips.OnRetryListener {
    final ResetTimePage page;

    ResetTimeRetryListener(ResetTimePage page) {
        this.page = page;
    }

    public void onRetry() {
        this.page.getPageData();
    }
}

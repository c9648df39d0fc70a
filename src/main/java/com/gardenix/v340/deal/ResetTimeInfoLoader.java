/*
 * Fetches the reset-time info through the page and posts a ResetTimeInfoUpdater with that result,
 * possibly null, via the page handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class ResetTimeInfoLoader implements Runnable {
    final ResetTimePage page;

    ResetTimeInfoLoader(ResetTimePage page) {
        this.page = page;
    }

    public void run() {
        PageDataInfo.ResetTimeInfo resetTimeInfo = this.page.getResetTimeInfo();
        this.page.handler.postRunnable(new ResetTimeInfoUpdater(this, resetTimeInfo));
    }
}

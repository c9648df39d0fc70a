/*
 * Loads the personal center info and the wallet balance through the page. It then posts a
 * MineShowRefreshResultRunnable to the page's uiHandler, carrying both success flags.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;

class MineLoadDataRunnable implements Runnable {
    final MinePage page;
    private final boolean showToast;

    MineLoadDataRunnable(MinePage page, boolean showToast) {
        this.page = page;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        // A null result keeps the previously loaded myCenterInfo, so a failed refresh does not
        // blank data already on screen.
        PageDataInfo.MyCenter myCenter = page.getMyCenterInfo();
        boolean loadCenterSucceeded = myCenter != null;
        if (loadCenterSucceeded) {
            page.myCenterInfo = myCenter;
        }
        boolean loadBalSucceeded = page.loadBalance(showToast);
        page.uiHandler.post(new MineShowRefreshResultRunnable(this, loadCenterSucceeded, loadBalSucceeded, showToast));
        // Clearing the flag after posting lets the refresh listener accept another
        // pull-to-refresh.
        page.loading = false;
    }
}

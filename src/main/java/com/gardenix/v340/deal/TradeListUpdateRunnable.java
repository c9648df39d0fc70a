/*
 * Applies a fetched trade list to the page. A non-null result goes to setPageInfo, and a null one
 * shows the empty-content state. On both outcomes loading is cleared and the loading bar is
 * hidden.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class TradeListUpdateRunnable implements Runnable {
    final TradeListLoadRunnable owner;
    private final PageDataInfo.TradeListPage tradeListPage;

    TradeListUpdateRunnable(TradeListLoadRunnable owner2, PageDataInfo.TradeListPage tradeListPage2) {
        this.owner = owner2;
        this.tradeListPage = tradeListPage2;
    }

    public void run() {
        if (this.tradeListPage != null) {
            this.owner.page.setPageInfo(this.tradeListPage);
        } else {
            this.owner.page.orderList.showNoContent();
        }
        // This runs after either branch, so a failed fetch also leaves loading false and the bar
        // hidden.
        this.owner.page.loading = false;
        this.owner.page.loadingBar.setVisibility(View.GONE);
        // Ends the pull-to-refresh state on every outcome.
        this.owner.page.orderList.finishRefresh();
    }
}

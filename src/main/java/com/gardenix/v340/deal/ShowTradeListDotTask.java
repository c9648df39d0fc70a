/*
 * Applies a loaded page of trades to one tab on the page's handler thread, then updates the
 * indicator dots. Slot 0 follows unpaidNum, slot 1 tbcNum and slot 2 checkinNum. The dot listener
 * gets true when any of the three counts is positive. A null page marks the tab as failed. In both
 * cases the task clears the requesting flag, hides the loading bar and ends the tab's refresh.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class ShowTradeListDotTask implements Runnable {

    final TradeListLoader loader;
    private final PageDataInfo.TradeListPage tradeListPage;
    private final int index;

    ShowTradeListDotTask(TradeListLoader loader, PageDataInfo.TradeListPage tradeListPage, int index) {
        this.loader = loader;
        this.tradeListPage = tradeListPage;
        this.index=index;
    }
    public void run() {
        if(this.tradeListPage != null) {
            loader.page.showTradeList(index, tradeListPage);
            loader.page.indicator.showDot(1, this.tradeListPage.tbcNum > 0);
            loader.page.indicator.showDot(0, this.tradeListPage.unpaidNum > 0);
            loader.page.indicator.showDot(2, this.tradeListPage.checkinNum > 0);
            if(loader.page.showDotListener != null) {
                loader.page.showDotListener.onShowDot(this.tradeListPage.tbcNum > 0 || this.tradeListPage.unpaidNum > 0 || this.tradeListPage.checkinNum > 0);
            }
        } else {
            loader.page.tabViews[index].showAccessFail();
        }
        // This is reset in both branches, so the requesting flag does not stay set after a failed
        // load.
        loader.page.requesting = false;
        loader.page.loadingBar.setVisibility(View.GONE);
        loader.page.tabViews[index].finishRefresh();
    }
}

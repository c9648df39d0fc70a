/*
 * On retry from the status tips, asks the trade page to load its data again.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.ctrls.StatusTips;

class TradePageRetryListener implements StatusTips.OnRetryListener {
    final TradePage page;

    TradePageRetryListener(TradePage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.loadData();
    }
}

/*
 * Hides the trade list while the status tips are showing and brings it back when they hide, so
 * only one of them is visible.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class TradePageVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final TradePage page;

    TradePageVisibilityListener(TradePage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean show) {
        page.listView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}

/*
 * Handles pull-to-refresh on a PinLeiPage by turning further refresh off and reloading the page
 * data; the start and finish callbacks do nothing.
 */
package com.gardenix.v310.pages;

import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;

class PinLeiRefreshListener implements RefreshableView.RefreshListener {
    
    final PinLeiPage page;

    PinLeiRefreshListener(PinLeiPage pinleipage) {
        page = pinleipage;
    }

    public void onFinishRefreshView() {
    }

    public void onRefresh(RefreshableView refreshableview) {
        // Refresh is turned off before the reload, so a second pull cannot start another reload
        // while this one is in progress; nothing here turns it back on.
        page.refreshableView.setRefreshEnabled(false);
        page.refreshData();
    }

    public void onStartRefreshView() {
    }
}

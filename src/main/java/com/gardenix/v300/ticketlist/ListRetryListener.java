/*
 * On a retry tap from the status tips, shows the loading state again and repeats the page request
 * at the current offset.
 */
package com.gardenix.v300.ticketlist;

import com.gardenix.ctrls.StatusTips;

class ListRetryListener implements StatusTips.OnRetryListener {
    final TicketListPage page;

    ListRetryListener(final TicketListPage owner) {
        page = owner;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getPageInfo();
    }
}

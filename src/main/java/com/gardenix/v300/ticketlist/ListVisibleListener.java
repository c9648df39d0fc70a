/*
 * Keeps the list and the status tips apart: the list is hidden while the tips are visible and
 * shown again when they hide.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ListVisibleListener implements StatusTips.OnVisibleChangeListener {
    final TicketListPage page;

    ListVisibleListener(final TicketListPage owner) {
        page = owner;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        page.listView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}

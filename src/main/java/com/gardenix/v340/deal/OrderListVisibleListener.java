/*
 * Keeps the list and the status tips from showing together. When the tips become visible the list
 * is set GONE, and when they hide the list is shown.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class OrderListVisibleListener implements StatusTips.OnVisibleChangeListener {
    final OrderListView owner;

    OrderListVisibleListener(OrderListView owner2) {
        this.owner = owner2;
    }

    public void onVisibleChanged(boolean visible) {
        // A null listView is skipped, so a visibility change is ignored if no list exists.
        if (this.owner.listView != null) {
            this.owner.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}

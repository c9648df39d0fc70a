/*
 * Keeps the list and the status overlay apart: the ListView is GONE (8) while the overlay is
 * visible, and VISIBLE (0) otherwise.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final OrderListView3 list;

    VisibleChangeListener(OrderListView3 view) {
        list = view;
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (list.listView != null) {
            list.listView.setVisibility(isVisible ? 8 : 0);
        }
    }
}

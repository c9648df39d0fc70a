/*
 * Hides the order state content while the status tip is showing and shows it again when the tip
 * hides. It does nothing while contentLayout is still null.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class StatusVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final OrderStatePage page;

    StatusVisibilityListener(OrderStatePage orderStatePage) {
        page = orderStatePage;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (page.contentLayout != null) {
            page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}

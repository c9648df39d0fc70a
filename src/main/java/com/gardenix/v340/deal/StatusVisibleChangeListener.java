/*
 * Keeps the status tips and the order content from showing together: while the tips are visible
 * the content and bottom buttons are hidden, and they reappear once the tips hide.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class StatusVisibleChangeListener implements OnVisibleChangeListener
{
    final OrderDetailPage page;

    StatusVisibleChangeListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (page.contentLayout != null) {
            page.bottomButtonsLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
            page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}

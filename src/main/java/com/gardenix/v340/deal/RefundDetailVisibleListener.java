/*
 * Keeps the refund page's content and its status tips from showing together. While the tips are
 * visible, the scroll view and contact bar are GONE, and they return to VISIBLE when the tips
 * hide.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class RefundDetailVisibleListener implements StatusTips.OnVisibleChangeListener {
    final RefundDetailPage page;

    RefundDetailVisibleListener(RefundDetailPage page) {
        this.page = page;
    }

    public void onVisibleChanged(boolean statusTipsIsVisible) {
        this.page.scrollView.setVisibility(statusTipsIsVisible ? View.GONE : View.VISIBLE);
        this.page.contactBar.setVisibility(statusTipsIsVisible ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows either the goods list or the status tips: visible tips set the list GONE (8) and the tips'
 * parent VISIBLE (0), and hidden tips do the reverse.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class CouponSearchVisibilityListener implements StatusTips.OnVisibleChangeListener {
    final CouponSearchListPage page;

    CouponSearchVisibilityListener(CouponSearchListPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.goodsListView.setVisibility(visible ? 8 : 0);
        ((View) page.statusTips.getParent()).setVisibility(visible ? 0 : 8);
    }
}

/*
 * Receives hide and show callbacks from an OptsView for a CouponSearchListPage; both callbacks
 * have empty bodies, so nothing on the page changes.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.OptsView;

class CouponSearchHideShowListener implements OptsView.OnHideShowListener {
    final CouponSearchListPage page;

    CouponSearchHideShowListener(CouponSearchListPage couponSearchListPage) {
        this.page = couponSearchListPage;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}

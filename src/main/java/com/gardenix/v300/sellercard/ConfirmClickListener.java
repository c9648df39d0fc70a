/*
 * Positive-button handler of the points confirmation popup. It closes the popup first, then claims
 * the coupon by id through the chain of owners: CouponClickListener, then CouponView, then
 * CouponPanel.loadCoupons.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;

class ConfirmClickListener implements View.OnClickListener {
    final CouponClickListener owner;
    private final AlertPage cancelConfirmPage;
    private final PageDataInfo.CouponInfo couponInfo;

    ConfirmClickListener(final CouponClickListener owner, AlertPage cancelConfirmPage, PageDataInfo.CouponInfo couponInfo) {
        this.owner = owner;
        this.cancelConfirmPage = cancelConfirmPage;
        this.couponInfo = couponInfo;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(cancelConfirmPage);

        // A null or empty coupon id skips the claim, but the popup has already been closed.
        if(!TextUtils.isEmpty(couponInfo.couponId))
            this.owner.owner.owner.loadCoupons(couponInfo.couponId);
    }
}

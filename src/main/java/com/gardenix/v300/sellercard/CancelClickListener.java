/*
 * Negative-button handler for the points confirmation popup that the coupon click listener builds.
 * A click only closes that popup through Main's popup manager, so no coupon is claimed and the
 * coupon state stays as it was.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class CancelClickListener implements View.OnClickListener {
    final CouponClickListener owner;
    private final AlertPage cancelConfirmPage;

    CancelClickListener(final CouponClickListener owner, AlertPage cancelConfirmPage) {
        this.owner = owner;
        this.cancelConfirmPage = cancelConfirmPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(cancelConfirmPage);
    }
}

/*
 * Handles a click on an unclaimed coupon row. It saves the panel's scroll offset, then either
 * claims a free coupon at once or pops up an AlertPage that shows the points cost and the user's
 * current points. That popup has cancel and claim buttons, handled by CancelClickListener and
 * ConfirmClickListener. A coupon with empty costPoints does nothing on click.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;

class CouponClickListener implements View.OnClickListener {
    final CouponView owner;
    private final PageDataInfo.CouponInfo couponInfo;

    CouponClickListener(CouponView owner, PageDataInfo.CouponInfo couponInfo) {
        this.owner = owner;
        this.couponInfo = couponInfo;
    }

    @Override
    public void onClick(View v) {
        // The current scroll offset of the panel's scroll view is stored on the panel before any
        // claim starts.
        owner.owner.scrollPosition = owner.owner.scrollView.getScrollY();
        if(!TextUtils.isEmpty(couponInfo.costPoints)) {
            // An exact string compare: "0" claims directly with no popup, while "50" (or even
            // "00") counts as a paid coupon and opens the confirmation.
            if(couponInfo.costPoints.equals("0")) {
                if(!TextUtils.isEmpty(couponInfo.couponId))
                    this.owner.owner.loadCoupons(couponInfo.couponId);
            } else {
                AlertPage cancelConfirmPage = new AlertPage(owner.getContext());
                // The user's points come from the panel page's couponPageInfo.curPoints at the
                // moment of the click.
                cancelConfirmPage.setText("领取此券需要花费" + couponInfo.costPoints + "积分", "您的积分：" + this.owner.owner.page.couponPageInfo.curPoints);
                cancelConfirmPage.setNegativeButton("取消", new CancelClickListener(this, cancelConfirmPage));
                cancelConfirmPage.setPositiveButton("领取", new ConfirmClickListener(this, cancelConfirmPage, couponInfo));
                Main.getInstance().popupPage(cancelConfirmPage);
            }
        }
    }
}

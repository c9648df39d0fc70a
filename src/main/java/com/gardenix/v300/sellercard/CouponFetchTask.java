/*
 * Requests the coupon and turns the answer into one UI task posted to the owner's handler. A null
 * answer becomes NetworkErrorTask, a success code becomes CouponSuccessTask carrying freshly read
 * coupon list info, and any other code becomes CouponFailTask.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class CouponFetchTask implements Runnable {
    final CouponPanel owner;
    private final String couponId;

    CouponFetchTask(CouponPanel owner, String couponId) {
        this.owner = owner;
        this.couponId = couponId;
    }

    @Override
    public void run() {
        PageDataInfo.ResultMessage message = owner.page.requestCoupon(couponId);
        if (null != message) {
            if ((message.code == ResultMessage.CODE_SUCCESS)) {
                // The list is read here, before posting, so the handler task only applies data
                // that is already loaded.
                final PageDataInfo.CouponPageInfo info = owner.page.getCouponListInfo();
                owner.handler.post(new CouponSuccessTask(this, info, message));
            } else {
                owner.handler.post(new CouponFailTask(this, message));
            }
        } else {
            owner.handler.post(new NetworkErrorTask(this));
        }
    }
}

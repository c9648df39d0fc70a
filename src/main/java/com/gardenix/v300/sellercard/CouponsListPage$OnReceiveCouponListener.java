package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo$CouponPageInfo;

/**
 * Callback for when coupon page data has been received.
 */
public abstract interface CouponsListPage$OnReceiveCouponListener {
	public abstract void onReceived(
			PageDataInfo$CouponPageInfo couponPageInfo);
}

/*
 * Stores the coupon data returned by the coupon list page on the owning detail page, so the next
 * time that list opens it gets this data.
 */
package com.gardenix.v330.actlist;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.v300.sellercard.CouponsListPage;

class CouponReceiveListener implements CouponsListPage.OnReceiveCouponListener {
	final ActivityDetailPage page;

	CouponReceiveListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onReceived(PageDataInfo.CouponPageInfo info) {
		// A null result is ignored, and the previous coupon info stays in place.
		if (info != null) {
			page.couponInfo = info;
		}
	}
}

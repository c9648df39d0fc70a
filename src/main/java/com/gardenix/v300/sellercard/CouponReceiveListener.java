/*
 * Receives coupon page data back from the coupon list page and stores it on the service detail
 * page; a null result leaves the previous data in place.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;

class CouponReceiveListener implements CouponsListPage.OnReceiveCouponListener{
	final ServiceDetailPage page;
	CouponReceiveListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onReceived(CouponPageInfo couponPageInfo) {
		if(couponPageInfo != null)
			page.couponPageInfo = couponPageInfo;
	}
}

/*
 * Retry handler for the page's status tips that reloads goods info for the page's current goods id
 * and source.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class ServiceRetryListener implements OnRetryListener{
	final ServiceDetailPage page;
	ServiceRetryListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onRetry() {
		page.getGoodsPageInfo(page.goodsId, page.fromSource);
	}
}

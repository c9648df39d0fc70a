/*
 * Retry handler for the refund page's status tips that shows loading again and reloads the page
 * info.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

/**
 * 重试事件
 */
class RefundRetryListener implements OnRetryListener {
	final ApplyRefundPage page;
	
	/**
	 * 构造器
	 * @param page 申请退款页对象
	 */
	RefundRetryListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getPageInfo();
	}

}

/*
 * Keeps the goods order page in step with its ViewPager: the indicator follows the swipe, and
 * selecting a page switches the current tab and reloads its orders.
 */
package com.gardenix.v340.deal;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 页签切换事件
 */
class PageChangeListener implements OnPageChangeListener {
	final GoodsOrderListPage page;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页
	 */
	PageChangeListener(final GoodsOrderListPage page) {
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		page.indicator.updatePosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int index) {
		// The image cache is cleared and the new tab's pageSize reset to 0 before getOrderList, so
		// the fetch for the selected tab starts from a reset state.
		page.cache.clear();
		page.currentTab = page.tabs[index];
		page.currentTab.pageSize = 0;
		page.indicator.setCurItem(index);
		page.getOrderList();
	}

}

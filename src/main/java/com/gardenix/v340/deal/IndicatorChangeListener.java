/*
 * Forwards a tab indicator change to the goods order list page, which switches to the tab at the
 * given index.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.ViewPagerIndicator.OnChangePageListener;

/**
 * 指示器变化事件
 */
class IndicatorChangeListener implements OnChangePageListener {
	final GoodsOrderListPage page;
	
	/**
	 * 构造器
	 * @param page 商品订单页对象
	 */
	IndicatorChangeListener(final GoodsOrderListPage page) {
		this.page = page;
	}

	@Override
	public void onChange(int index) {
		page.selectTab(index);
	}

}

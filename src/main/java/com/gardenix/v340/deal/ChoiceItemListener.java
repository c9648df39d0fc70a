/*
 * Records the tapped reason by copying the matching entry of the page's reasonItems into
 * selectedReason.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;

/**
 * 选择项点击事件
 */
class ChoiceItemListener implements OnChoiceClickListener {
	final GoodsOrderListPage page;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页
	 */
	ChoiceItemListener(final GoodsOrderListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view, int position) {
		// Out-of-range positions, such as -1, leave the previous choice untouched.
		if(position >= 0 && position < page.reasonItems.length)
			page.selectedReason = page.reasonItems[position];
	}

}

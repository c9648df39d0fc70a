/*
 * Cancel handler for the reason chooser: it drops any pending reason choice on the list page, then
 * closes the chooser popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.ChoicePage;

/**
 * 取消点击事件
 */
class ChoiceCancelListener implements View.OnClickListener {
	final GoodsOrderListPage page;
	
	/** 弹出框 */
	private final ChoicePage popupPage;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页
	 * @param popupPage 弹出框
	 */
	ChoiceCancelListener(final GoodsOrderListPage page, final ChoicePage popupPage) {
		this.page = page;
		this.popupPage = popupPage;
	}

	@Override
	public void onClick(View view) {
		// Clearing selectedReason first means a later confirm starts with no reason picked.
		page.selectedReason = null;
		Main.getInstance().closePopupPage(popupPage);
	}

}

/*
 * Click handler that closes the popup it was built with through Main's popup manager; the list
 * page reference is stored, but onClick uses only the popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

/**
 * 提示框关闭事件
 */
class ActOrderCloseListener implements View.OnClickListener {
	final ActOrderListPage page;
	
	/** 弹出框 */
	private final AlertPage popupPage;
	
	/**
	 * 构造器
	 * @param page 列表页对象
	 * @param popupPage 弹出框
	 */
	ActOrderCloseListener(final ActOrderListPage page, final AlertPage popupPage) {
		this.page = page;
		this.popupPage = popupPage;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is ignored, so any view wired to this listener closes the same popup.
		Main.getInstance().closePopupPage(popupPage);
	}

}

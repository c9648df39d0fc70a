/*
 * Confirm handler for an order action popup that routes the action to the matching page request
 * and then closes the popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

/**
 * 操作确认点击事件
 */
class ReasonOptionListener implements View.OnClickListener {
	final GoodsOrderListPage page;
	
	/** 操作 */
	private final String action;
	
	/** 订单号 */
	private final String orderSn;
	
	/** 弹出框 */
	private final AlertPage popupPage;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页
	 * @param action 操作
	 * @param orderSn 订单号
	 * @param popupPage 弹出框
	 */
	ReasonOptionListener(final GoodsOrderListPage page, final String action, final String orderSn, final AlertPage popupPage) {
		this.page = page;
		this.action = action;
		this.orderSn = orderSn;
		this.popupPage = popupPage;
	}

	@Override
	public void onClick(View view) {
		// Dispatch by action string: refund goes to requestRefund, sign and mtime go to
		// runOrderTask, and any other action goes to requestOrderOperation with a null reason;
		// action must be non-null because equals is called on it.
		if(action.equals("refund")) {
			page.requestRefund(orderSn);
		} else if(action.equals("sign") || action.equals("mtime")) {
			page.runOrderTask(orderSn, action);
		} else {
			page.requestOrderOperation(orderSn, action, null);
		}
		
		// The popup closes after whichever branch ran.
		Main.getInstance().closePopupPage(popupPage);
	}

}

/*
 * Click handler that opens, through Main, the detail link of the order it was constructed with.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;

/**
 * 订单详情点击事件
 */
class OrderDetailClickListener implements View.OnClickListener {
	final OrderItemView item;
	
	/** 订单信息 */
	private final TradeOrderInfo orderInfo;
	
	/**
	 * 构造器
	 * @param item 订单项对象
	 * @param orderInfo 订单信息
	 */
	OrderDetailClickListener(final OrderItemView item, final TradeOrderInfo orderInfo) {
		this.item = item;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View view) {
		// An order without a detail link ignores the tap.
		if(orderInfo.detailLink != null)
			Main.getInstance().openLink(orderInfo.detailLink);
	}
}

/*
 * Opens the captured order's refund details link through Main.openLink; an order with no
 * refundLink makes the tap do nothing.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailClickListener implements View.OnClickListener {
	final OrderItemView2 orderItem;

	private final PageDataInfo.TradeOrderInfo orderInfo;
	RefundDetailClickListener(OrderItemView2 item, PageDataInfo.TradeOrderInfo orderInfo) {
		this.orderItem = item;
		this.orderInfo = orderInfo;
	}
	@Override
	public void onClick(View v) {
		if (orderInfo.refundLink != null) {
			Main.getInstance().openLink(orderInfo.refundLink);
		}
	}
}

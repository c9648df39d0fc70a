/*
 * Opens the refund confirmation dialog with the "refund" action for the order captured when the
 * row was bound, not the order the row holds at click time.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundClickListener implements View.OnClickListener {
	final OrderItemView2 orderItem;

	private final PageDataInfo.TradeOrderInfo orderInfo;
	RefundClickListener(OrderItemView2 item, PageDataInfo.TradeOrderInfo orderInfo) {
		this.orderItem = item;
		this.orderInfo = orderInfo;
	}
	@Override
	public void onClick(View v) {
		orderItem.ownerPage.showConfirmDialog("申请退款", orderInfo.orderId, "refund");
	}
}

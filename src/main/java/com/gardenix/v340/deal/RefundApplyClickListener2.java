/*
 * Starts a refund request for one order. It asks the list page to show its confirm dialog with a
 * title, the order's orderId and the action key "refund".
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundApplyClickListener2 implements View.OnClickListener {
	final OrderItemView3 owner;
	private final PageDataInfo.TradeOrderInfo orderInfo;

	RefundApplyClickListener2(OrderItemView3 pOwner, PageDataInfo.TradeOrderInfo orderInfo) {
		owner = pOwner;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View v) {
		// owner.owner is the list page that the row belongs to, and it owns the confirm dialog.
		owner.owner.showConfirmDialog("申请退款", orderInfo.orderId, "refund");
	}
}

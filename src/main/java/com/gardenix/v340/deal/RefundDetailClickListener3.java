/*
 * Opens the refund link of the order it was made with through Main.openLink, which lets the app
 * decide how that link is shown.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailClickListener3 implements View.OnClickListener {
	final OrderItemView3 owner;
	private final PageDataInfo.TradeOrderInfo orderInfo;

	RefundDetailClickListener3(OrderItemView3 pOwner, PageDataInfo.TradeOrderInfo orderInfo) {
		owner = pOwner;
		this.orderInfo = orderInfo;
	}
	@Override
	public void onClick(View v) {
		// An order with no refundLink makes the click do nothing, with no message to the user.
		if(orderInfo.refundLink != null){
			Main.getInstance().openLink(orderInfo.refundLink);
		}

	}
}

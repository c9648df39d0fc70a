/*
 * Handles the check-in tap: it opens the QR ticket page unless the order's refund is waiting, and
 * then shows unSigninTips instead.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class QRCodeClickListener2 implements View.OnClickListener {
	final OrderItemView2 orderItem;

	private final PageDataInfo.TradeOrderInfo orderInfo;
	QRCodeClickListener2(OrderItemView2 item, PageDataInfo.TradeOrderInfo orderInfo) {
		this.orderItem = item;
		this.orderInfo = orderInfo;
	}
	@Override
	public void onClick(View v) {
		// The tickets come from the order bound to the row now, while refundStatus and the tip
		// come from the order captured at bind; with no bound order the tip shows.
		if (orderItem.orderInfo != null && orderInfo.refundStatus != TradeOrderInfo.REFUND_STATIC_WAIT) {
			Main.getInstance().openQRCodePage(orderItem.orderInfo.mQRTickets, orderItem.orderInfo.mQRIndex);
		} else {
			Utils.msgBox(orderItem.getContext(), orderInfo.unSigninTips);
		}
	}
}

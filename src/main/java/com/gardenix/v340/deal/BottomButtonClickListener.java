/*
 * Routes a tap on a server-defined order button to the matching action on the owning
 * GoodsOrderListPage. The tapped view's tag carries a TradeBottonInfo, which addTradeButtons in
 * OrderItemView2 attaches. A url on it wins over its request code, and the request code picks a
 * dialog, a payment, an order task or a link. Order data is read from the item view at click time,
 * so one instance shared by every dynamic button acts on whichever order is bound when the tap
 * happens.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeBottonInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class BottomButtonClickListener implements View.OnClickListener {
	final OrderItemView2 orderItem;

	BottomButtonClickListener(OrderItemView2 item) {
		this.orderItem = item;
	}

	@Override
	public void onClick(View v) {
		// A view with any other tag, or with none, falls through and the click does nothing.
		Object btnData = v.getTag();
		if (btnData instanceof PageDataInfo.TradeBottonInfo) {
		    PageDataInfo.TradeBottonInfo btnInfo = (PageDataInfo.TradeBottonInfo)btnData;
		    
		    if (btnInfo.url != null) {
		        Main.getInstance().openLink(btnInfo.url);
		    } else if (btnInfo.request != null && btnInfo.request.length() > 0) {
		        if (btnInfo.request.equals("close")) {
		        	orderItem.ownerPage.showCancelReasonDialog("取消订单", orderItem.orderInfo, "close");
		        } else if (btnInfo.request.equals("pay")) {
					orderItem.ownerPage.payProcess(orderItem.orderInfo.orderId, "pay", orderItem.orderInfo.payLink);
		        } else if (btnInfo.request.equals("express")) {
		        	// "express" asks for a confirm dialog with the "sign" action, while "sign"
		        	// below opens the QR ticket page. Both are blocked while a refund is waiting,
		        	// and the order's unSigninTips message is shown instead.
		        	if (orderItem.orderInfo != null && orderItem.orderInfo.refundStatus != PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT) {
		        		orderItem.ownerPage.showConfirmDialog("确认收货", orderItem.orderInfo.orderId, "sign");
					} else if (orderItem.orderInfo != null) {
						Utils.msgBox(orderItem.getContext(), orderItem.orderInfo.unSigninTips);
					}
		        } else if (btnInfo.request.equals("mtime")) {
		        	orderItem.ownerPage.runOrderTask(orderItem.orderInfo.orderId, "mtime");
		        } else if (btnInfo.request.equals("sign")) {
		        	if (orderItem.orderInfo != null && orderItem.orderInfo.refundStatus != PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT) {
		        		Main.getInstance().openQRCodePage(orderItem.orderInfo.mQRTickets, orderItem.orderInfo.mQRIndex);
					} else if (orderItem.orderInfo != null) {
						Utils.msgBox(orderItem.getContext(), orderItem.orderInfo.unSigninTips);
					}
		        } else if (btnInfo.request.equals("refund")) {
		        	orderItem.ownerPage.showConfirmDialog("申请退款", orderItem.orderInfo.orderId, "refund");
		        } else if (btnInfo.request.equals("deposit")) {
		        	// With no refundLink the tap is ignored.
		        	if (orderItem.orderInfo.refundLink != null) {
		        		Main.getInstance().openLink(orderItem.orderInfo.refundLink);
		        	}
		        } else if (btnInfo.request.equals("delete")) {
		        	orderItem.ownerPage.showConfirmDialog("删除订单", orderItem.orderInfo.orderId, "delete");
		        }
		    }
		}
	}
}

/*
 * Opens the make-comment page for one order. It loads the page through PageLoader, passes the
 * order's orderId and goodsId as a map through the page's setParams method, and pops the page up
 * over the current screen.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

import java.util.HashMap;

class OrderParamsClickListener implements View.OnClickListener {
	final OrderItemView3 owner;
	private final PageDataInfo.TradeOrderInfo orderInfo;

	OrderParamsClickListener(OrderItemView3 pOwner, PageDataInfo.TradeOrderInfo orderInfo) {
		owner = pOwner;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onClick(View v) {
		// The order is fixed when the listener is made, so the click acts on the order bound then,
		// not on whatever the row shows later.
		IPage page = PageLoader.loadPage(PageLoader.PAGE_MAKECOMMENT, owner.getContext());

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_sn",orderInfo.orderId);
		params.put("goods_id",orderInfo.goodsId);
		page.callMethod("setParams", params);
		Main.getInstance().popupPage(page);
	}
}

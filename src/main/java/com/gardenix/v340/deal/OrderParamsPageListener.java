/*
 * Opens the comment page for an order. It loads PAGE_MAKECOMMENT and passes the order's orderId
 * and goodsId through setParams, under the keys "order_sn" and "goods_id".
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

import java.util.HashMap;

class OrderParamsPageListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    OrderParamsPageListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        IPage page = PageLoader.loadPage(PageLoader.PAGE_MAKECOMMENT, itemView.getContext());
        HashMap map = new HashMap();
        map.put("order_sn", order.orderId);
        map.put("goods_id", order.goodsId);
        page.callMethod("setParams", map);
        // Parameters are set before popupPage, so the page already holds them when it is shown.
        Main.getInstance().popupPage(page);
    }
}

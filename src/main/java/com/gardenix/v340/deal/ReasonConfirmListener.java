/*
 * Confirm button of the reason chooser. Once a reason is picked, it asks the goods order page to
 * perform the operation on the order and closes the chooser; otherwise it shows a toast and leaves
 * the chooser open. The reason comes from the page's selectedReason, which ChoiceItemListener sets
 * and ChoiceCancelListener clears.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.ctrls.ChoicePage;

/**
 * 确定点击事件
 */
class ReasonConfirmListener implements View.OnClickListener {
	final GoodsOrderListPage page;
	
	/** 订单信息 */
	private final TradeOrderInfo orderInfo;
	
	/** 操作 */
	private final String reason;
	
	/** 弹出框 */
	private final ChoicePage popupPage;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页对象
	 * @param orderInfo 订单信息
	 * @param reason 操作
	 * @param popupPage 弹出框
	 */
	ReasonConfirmListener(final GoodsOrderListPage page, final TradeOrderInfo orderInfo, final String reason, final ChoicePage popupPage) {
		this.page = page;
		this.orderInfo = orderInfo;
		this.reason = reason;
		this.popupPage = popupPage;
	}

	@Override
	public void onClick(View view) {
		// A null or empty selection keeps the popup open so the user can still pick one.
		if(page.selectedReason != null 
				&& page.selectedReason.length() > 0) {
			page.requestOrderOperation(orderInfo.orderId, reason, page.selectedReason);
			Main.getInstance().closePopupPage(popupPage);
		} else {
			Toast.makeText(page.getContext(), "请选择原因", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Handles a click on a trade row's body. Status 10 opens the order's appraise link and every other
 * status opens its detail link.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;

class TradeOrderClickListener implements View.OnClickListener {
	final TradeRecordItemView itemView;
	private final int status;
	private final TradeOrderInfo orderInfo;

	TradeOrderClickListener(TradeRecordItemView item, int status2,
			TradeOrderInfo orderInfo) {
		itemView=item;
		status=status2;
		this.orderInfo=orderInfo;
	}

	@Override
	public void onClick(View v) {
		// The status is captured when the row binds; a null link makes the click do nothing.
		switch (status) {
		case 10:
			// 测评
			if (orderInfo.appraiseLink != null) {
				Main.getInstance().openLink(orderInfo.appraiseLink);
			}
			break;
		default:
			if (orderInfo.detailLink != null) {
				Main.getInstance().openLink(orderInfo.detailLink);
			}
			break;
		}
	}
}

/*
 * Opens the seller's home page for the order a trade row shows. It passes the order's seller user
 * id as the seller_user_id parameter and pops the page up through Main.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.v300.sellercard.HomePage;

import java.util.HashMap;

class SellerCardClickListener implements View.OnClickListener {
	final TradeRecordItemView itemView;
	private final TradeOrderInfo orderInfo;

	SellerCardClickListener(TradeRecordItemView tradeRecordItemView,
			TradeOrderInfo orderInfo) {
		itemView=tradeRecordItemView;
		this.orderInfo=orderInfo;
	}

	@Override
	public void onClick(View v) {
		HomePage Homepage = new HomePage(itemView.page.context);
		HashMap<String, String> params = new HashMap<String, String>();
		// orderInfo is fixed when the row binds, and bind installs a fresh listener each time, so
		// a reused row opens the current order's seller.
		params.put("seller_user_id", orderInfo.mUserInfo.userId);
		Homepage.setParams(params);
		Main.getInstance().popupPage(Homepage);
	}

}

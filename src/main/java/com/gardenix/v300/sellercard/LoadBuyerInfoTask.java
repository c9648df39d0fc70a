/*
 * Fetches the buyer home page data for one buyerId and hands the result, which may be null, to
 * ShowBuyerInfoTask on the main looper, where the page's views can be touched.
 */
package com.gardenix.v300.sellercard;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadBuyerInfoTask implements Runnable {

	private final String buyerId;
	final ConsumerHomePage page;
	
	LoadBuyerInfoTask(ConsumerHomePage page, String buyerId) {
		this.page = page;
		this.buyerId = buyerId;
	}
	
	@Override
	public void run() {
		Utils.waitAnimation(page);

		JSONObject inputObj = new JSONObject();
		// A JSON error is only logged, and the request is still sent with whatever fields were
		// set.
		try {
			inputObj.put("user_id", Configure.getLoginUid());
			inputObj.put("buyer_id", buyerId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		final PageDataInfo.BuyerHomePageInfo pageInfo = ServiceUtils.getBuyerHomePageInfo(inputObj);
		new Handler(Looper.getMainLooper()).post(new ShowBuyerInfoTask(this, pageInfo));

	}

}

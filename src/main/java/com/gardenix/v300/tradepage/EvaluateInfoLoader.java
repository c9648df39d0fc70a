/*
 * Background fetch of the evaluate data for the page's order number; the result is posted to the
 * main looper as an EvaluateInfoApplier.
 */
package com.gardenix.v300.tradepage;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo.EvaluatePageInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateInfoLoader implements Runnable {
	final OrderEvaluatePage page;

	EvaluateInfoLoader(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void run() {
		JSONObject jRequest = new JSONObject();
		try {
			jRequest.put("order_sn", page.orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		EvaluatePageInfo pageInfo = ServiceUtils.getEvaluateInfo(jRequest);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new EvaluateInfoApplier(this, pageInfo));
	}
}

/*
 * Worker-thread body of a sign operation. Builds request JSON with the login uid, token, order
 * number and operate "sign", calls ServiceUtils.tradeOpreta synchronously, and posts the result,
 * possibly null, to the indicator's handler as a SignResultTask.
 */
package com.gardenix.v300.ticketlist;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SignRequestTask implements Runnable {
	final TicketIndicator indicator;
	private final String orderSn;

	SignRequestTask(final TicketIndicator owner, final String orderSn) {
		indicator = owner;
		this.orderSn = orderSn;
	}
	
	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("order_sn", orderSn);
			params.put("operate", "sign");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.ResultMessage ret = ServiceUtils.tradeOpreta(params);
		indicator.handler.post(new SignResultTask(this, ret, orderSn));
		
		indicator.progressDialog.dismiss();
	}
}

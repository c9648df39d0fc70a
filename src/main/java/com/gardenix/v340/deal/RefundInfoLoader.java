/*
 * Background job that fetches refund application data for the page's order and hands the result to
 * RefundInfoUpdater on the page handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款信息下载线程
 */
class RefundInfoLoader implements Runnable {
	final ApplyRefundPage page;
	
	/**
	 * 构造器
	 * @param page 申请退款页对象
	 */
	RefundInfoLoader(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		try {
			// The request carries the logged-in user id, the access token and the page's orderSn.
			JSONObject params = new JSONObject();
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("order_sn", page.orderSn);
			
			PageDataInfo.ApplyRefundInfo info = ServiceUtils.getApplyRefundInfo(params);
			// The result is posted even when null, so the UI thread decides what to show; if
			// building the JSON throws, nothing is posted.
			page.handler.post(new RefundInfoUpdater(this, info));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

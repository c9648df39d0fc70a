/*
 * Reports a completed share of an order to the server, sending the user id and order number. On a
 * success code it posts ShareResultRunnable to the page's handler, so the toast and the points
 * update run on the handler's thread rather than on this worker thread.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.CommentSuccessInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderShareRunnable implements Runnable {

	final EvaluateSuccessPage page;
	
	private final String orderSn;

	OrderShareRunnable(EvaluateSuccessPage page, String orderSn){
		this.page = page;
		this.orderSn = orderSn;
	}
	@Override
	public void run() {
		JSONObject j = new JSONObject();
		try {
			j.put("user_id", Configure.getLoginUid());
			j.put("order_sn", this.orderSn);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		PageDataInfo.ResultMessage result = ServiceUtils.orderShareCallback(j);

		// A null result or a non-success code ends the run with no feedback to the user.
		if (result != null) {
			if (result.code == ResultMessage.CODE_SUCCESS) {
				PageDataInfo.CommentSuccessInfo commentSuccessInfo = page.getCommentSuccessInfo();
				page.handler.post(new ShareResultRunnable(this, result, commentSuccessInfo));
			}
		}
	}
}

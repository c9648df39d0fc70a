/*
 * Background job that posts the comment JSON through ServiceUtils and hands the result, null
 * included, to CommentResultRunnable on the page's handler for the UI updates.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class CommentSubmitTask implements Runnable {
	final OrderEvaluatePage owner;
	private final JSONObject requestBody;

	CommentSubmitTask(OrderEvaluatePage o, JSONObject jo) {
		owner = o;
		requestBody = jo;
	}

	@Override
	public void run() {
		ResultMessage rm = ServiceUtils.postTradeComment(requestBody);
		owner.handler.post(new CommentResultRunnable(this, rm));
	}
}

/*
 * Sends a trade operation with the given JSON through ServiceUtils.tradeOpreta. It posts the
 * result, which may be null, to the host's handler as a TradeOperaResultTask, so the result is
 * handled on that handler's thread and not on the thread that called run.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

/**
 * Unlike TradeOperaTask, failures here are handled by a toast only, and any link in the result is
 * ignored.
 */
class TradeOperaRetryTask implements Runnable {
	final ActOrderListPage host;
	private final JSONObject requestData;

	TradeOperaRetryTask(ActOrderListPage pHost, JSONObject jsonData) {
		host = pHost;
		requestData = jsonData;
	}

	@Override
	public void run() {
		PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(requestData);
		host.handler.post(new TradeOperaResultTask(this, result));
	}
}

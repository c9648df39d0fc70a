package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

/**
 * Sends a trade operation with the given JSON through ServiceUtils.tradeOpreta. It posts the
 * result to the host's handler as a TradeOperaWithLinkResultTask, which can open a link the server
 * returns on failure.
 */
class TradeOperaTask implements Runnable {
	final ActOrderListPage host;
	private final JSONObject requestData;

	TradeOperaTask(ActOrderListPage pHost, JSONObject jsonData) {
		host = pHost;
		requestData = jsonData;
	}

	@Override
	public void run() {
		// The call blocks until it returns, so run belongs on a background thread, and only the
		// posted task touches the UI.
		PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(requestData);
		host.handler.post(new TradeOperaWithLinkResultTask(this, result));
	}
}

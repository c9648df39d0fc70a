/*
 * Background job that sends the refund application parameters to the trade operation service and
 * posts the result to the page handler as a TradeOperateResultTask.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

/**
 * 申请退款线程
 */
class TradeOperateTask implements Runnable {
	final ApplyRefundPage page;
	
	/** 申请参数 */
	private final JSONObject params;
	
	/**
	 * 构造器
	 * @param page 申请退款页对象
	 * @param params 申请参数
	 */
	TradeOperateTask(final ApplyRefundPage page, final JSONObject params) {
		this.page = page;
		this.params = params;
	}

	@Override
	public void run() {
		// The service call runs here; all UI changes wait for the posted task.
		PageDataInfo.ResultMessage message = ServiceUtils.tradeOpreta(params);
		page.handler.post(new TradeOperateResultTask(this, message));
	}

}

/*
 * Background job that fetches one page of the goods trade list with prebuilt parameters and posts
 * the result, with the requested page index, to the page handler for display.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

/**
 * 订单列表下载线程
 */
class TradeListLoader implements Runnable {
	final GoodsOrderListPage page;
	
	/** 请求参数 */
	private final JSONObject params;
	
	/** 请求页码 */
	private final int pageIndex;
	
	/**
	 * 构造器
	 * @param page 商品订单列表页对象
	 * @param params 请求参数
	 * @param pageIndex 请求页码
	 */
	TradeListLoader(final GoodsOrderListPage page, final JSONObject params, final int pageIndex) {
		this.page = page;
		this.params = params;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		// Whatever the service call returns is posted as-is.
		PageDataInfo.TradeListPage data = ServiceUtils.getTradeListInfo(params);
		page.handler.post(new ShowTradeListDotTask(this, data, pageIndex));
	}
}

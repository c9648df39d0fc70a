/*
 * Runnable that reloads the goods order list, so the reload can be posted to a handler or view.
 */
package com.gardenix.v340.deal;

/**
 * 订单列表更新线程
 */
class GoodsOrderRefreshTask implements Runnable {
	final GoodsOrderListPage page;

	/**
	 * 构造器
	 * @param page 商品订单列表页对象
	 */
	GoodsOrderRefreshTask(final GoodsOrderListPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		page.getOrderList();
	}
}

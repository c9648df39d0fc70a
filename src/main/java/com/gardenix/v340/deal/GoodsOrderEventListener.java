/*
 * Listens for app-wide business events and reloads the goods order list when an order changes
 * state.
 */
package com.gardenix.v340.deal;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

/**
 * 业务广播接收器
 */
class GoodsOrderEventListener implements OnEventListener {
	final GoodsOrderListPage page;
	
	/**
	 * 构造器
	 * @param orderListPage 商品订单列表页
	 */
	GoodsOrderEventListener(final GoodsOrderListPage orderListPage) {
		this.page = orderListPage;
	}

	@Override
	public void onEvent(EventId id, Object[] params) {
		switch(id) {
			case ORDER_LIST_PAGE_OPRETA_FINISH:
			case DEAL_EVALUATE_FINISH:
			case PAY_FINISH:
			case ORDER_CREATED:
			case APPLY_REFUND_FINISH:
			case SIGIN_FINISH:
				// For any of these six events, the current tab's view is emptied and pageSize
				// reset to 0 before getOrderList runs, so the reload starts from an empty list;
				// other events are ignored.
				page.tabViews[page.currentTab.pageNo].clearItems();
				page.currentTab.pageSize = 0;
				page.getOrderList();
				break;
			default:
				break;
		}
	}
}

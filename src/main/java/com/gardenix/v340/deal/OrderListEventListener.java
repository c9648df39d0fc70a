package com.gardenix.v340.deal;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

/**
 * Listens for events that change orders and reloads the current tab from the first page.
 */
class OrderListEventListener implements OnEventListener {
    final ActOrderListPage page;

    OrderListEventListener(ActOrderListPage actorderlistpage) {
        super();
        page = actorderlistpage;
    }

    @Override
    public void onEvent(EventId eventid, Object aobj[]) {
        switch (eventid) {
	case PAY_FINISH:
        case ORDER_CREATED:
        case APPLY_REFUND_FINISH:
        case SIGIN_FINISH:
        case DEAL_EVALUATE_FINISH:
        case ORDER_LIST_PAGE_OPRETA_FINISH:
        	// Clearing the list and resetting the offset to 0 before fetching stops the new results
        	// being appended to stale data.
        	page.tabViews[page.currentTab.statusCode].clearOrders();
            page.currentTab.index      = 0;
            page.getOrderList();
        	break;
		default:
			break;
        }
    }
}

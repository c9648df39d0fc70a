/*
 * Reloads the order list from the start when an order-changing event arrives: an operate,
 * evaluate, pay, create, refund, sign or time-reset finish.
 */
package com.gardenix.v340.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class OrderEventListener implements Event.OnEventListener {
    final AllOrderListPage page;

    OrderEventListener(AllOrderListPage page2) {
        this.page = page2;
    }

    public void onEvent(EventId eventId, Object[] objects) {
        switch (eventId) {
            case ORDER_LIST_PAGE_OPRETA_FINISH:
            case DEAL_EVALUATE_FINISH:
            case PAY_FINISH:
            case ORDER_CREATED:
            case APPLY_REFUND_FINISH:
            case SIGIN_FINISH:
            case RESET_TIME_FINISH:
                // needRefresh and offset 0 are set before getOrderList runs. Any other event id
                // returns without touching the page.
                this.page.needRefresh = true;
                this.page.offset = 0;
                this.page.getOrderList();
                return;
            default:
                return;
        }
    }
}

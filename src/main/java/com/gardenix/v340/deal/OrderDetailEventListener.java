/*
 * Reloads the order detail page when a DEAL_EVALUATE_FINISH, APPLY_REFUND_FINISH, SIGIN_FINISH or
 * RESET_TIME_FINISH event arrives; any other event falls to the default branch and is ignored.
 */
package com.gardenix.v340.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class OrderDetailEventListener implements Event.OnEventListener {
    final OrderDetailPage page;

    OrderDetailEventListener(OrderDetailPage orderDetailPage) {
        page = orderDetailPage;
    }

    @Override
    public void onEvent(EventId event, Object[] params) {
        switch (event) {
            case DEAL_EVALUATE_FINISH:
            case APPLY_REFUND_FINISH:
            case SIGIN_FINISH:
            case RESET_TIME_FINISH:
                page.reload();
                break;
            default:
                break;
        }
    }
}

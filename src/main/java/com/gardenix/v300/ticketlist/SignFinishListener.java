/*
 * Reloads the ticket list from the start when a SIGIN_FINISH event arrives: clears the loaded
 * rows, resets the offset to 0 and starts a new request.
 */
package com.gardenix.v300.ticketlist;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class SignFinishListener implements OnEventListener {
    final TicketListPage page;

    SignFinishListener(final TicketListPage owner) {
        page = owner;
    }

    @Override
    public void onEvent(EventId id, Object[] params) {
        if (id != null) {
            if (id == EventId.SIGIN_FINISH) {
                page.items.clear();
                page.offset = 0;
                page.getPageInfo();
            }
        }
    }
}

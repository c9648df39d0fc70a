/*
 * Event listener held by the reset-time page; onEvent ignores every event id and parameter.
 */
package com.gardenix.v340.deal;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class ResetTimeEventListener implements Event.OnEventListener {
    final ResetTimePage page;

    ResetTimeEventListener(ResetTimePage page) {
        this.page = page;
    }

    public void onEvent(EventId eventID, Object[] params) {
    }
}

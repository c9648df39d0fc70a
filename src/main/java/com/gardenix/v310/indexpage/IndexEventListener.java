/*
 * Calls updataData(false) on the index page when the framework reports LOGIN_CHANAGE_FINISH. Any
 * other event is ignored.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class IndexEventListener implements Event.OnEventListener {

    final IndexPage310 page;

    IndexEventListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onEvent(EventId eventId, Object[] args) {
        switch (eventId) {
            case LOGIN_CHANAGE_FINISH:
                page.updataData(false);
                break;
            default:
                break;
        }
    }
}

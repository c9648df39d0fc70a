/*
 * Broadcasts the PAY_FINISH event through the app's event system when run on the handler that
 * received it.
 */
package com.gardenix.common.webview;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class PayFinishEventTask implements Runnable {
    final PayFinishListener task;

    PayFinishEventTask(PayFinishListener payFinishListener) {
        this.task = payFinishListener;
    }

    @Override
    public void run() {
        Event.sendEvent(EventId.PAY_FINISH);
    }
}

/*
 * Main-thread receiver of the countdown ticks sent by RefreshLoopTask; each tick advances the
 * page's countdown and redraws it, and the order is reloaded once the countdown has run out.
 */
package com.gardenix.v340.deal;

import android.os.Handler;
import android.os.Message;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class CountdownHandler extends Handler
{
    final OrderDetailPage page;

    CountdownHandler(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // what == 1 is the once-per-second countdown tick
        if (msg.what == 1) {
            // Checked before tickCountdown, so the reload happens on the first tick that finds all
            // four fields already zero; clearing countdownActive ends RefreshLoopTask's loop.
            if (page.days == 0 && page.hours == 0 && page.minutes == 0 && page.seconds == 0) {
                page.countdownActive = false;
                if (!page.reloading) {
                    page.reload();
                    page.reloading = false;
                    Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
                }
            }
            page.showSeconds = false;
            page.tickCountdown();
            page.showTime();
        }
    }
}

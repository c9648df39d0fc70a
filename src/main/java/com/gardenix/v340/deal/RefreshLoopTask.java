/*
 * Background loop that sends a what=1 message to the page's uiHandler about once a second while
 * countdownActive is true; CountdownHandler clears that flag to end it.
 */
package com.gardenix.v340.deal;

import android.os.Message;

class RefreshLoopTask implements Runnable
{
    final OrderDetailPage page;

    RefreshLoopTask(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void run() {

        while (page.countdownActive) {
            try {
                page.showSeconds = true;
                Message msg = Message.obtain();
                msg.what = 1;
                page.uiHandler.sendMessage(msg);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runs AppInfo.updatePendingMsg on the thread ChatReceiveListener2 starts for new card or
 * rich_text messages.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.AppInfo;

class PendingMsgUpdater implements Runnable {
    final ChatReceiveListener2 receiver;

    PendingMsgUpdater(ChatReceiveListener2 receiver) {
        this.receiver = receiver;
    }

    public void run() {
        AppInfo.updatePendingMsg();
    }
}

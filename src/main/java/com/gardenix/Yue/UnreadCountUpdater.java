/*
 * Reads the logged-in user's unread chat count and passes it to
 * BottomNavigationBar.updateMsgNumber.
 */
package com.gardenix.Yue;

import com.gardenix.common.mqttchat.MQTTChat;

class UnreadCountUpdater implements Runnable {

    final Main main;

    UnreadCountUpdater(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        int total = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
        BottomNavigationBar.updateMsgNumber(total);
    }
}

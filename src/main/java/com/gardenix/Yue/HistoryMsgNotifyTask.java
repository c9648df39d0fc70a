/*
 * Runs on Main's handler after a history batch arrives. It refreshes the message notification
 * first and then announces the changed unread count.
 */
package com.gardenix.Yue;

class HistoryMsgNotifyTask implements Runnable {

    final ChatReceiveListener receiver;

    HistoryMsgNotifyTask(ChatReceiveListener r) {
        this.receiver = r;
    }

    @Override
    public void run() {
        receiver.main.updateMsgNotification();
        receiver.main.notifyMsgNumberChanged();
    }
}

/*
 * Runs on Main's handler for each message from another user. It updates the message notification
 * and then the unread count.
 */
package com.gardenix.Yue;

class MsgNotifyTask implements Runnable {

    final ChatReceiveListener receiver;

    MsgNotifyTask(ChatReceiveListener r) {
        this.receiver = r;
    }

    @Override
    public void run() {
        receiver.main.updateMsgNotification();
        receiver.main.notifyMsgNumberChanged();
    }
}

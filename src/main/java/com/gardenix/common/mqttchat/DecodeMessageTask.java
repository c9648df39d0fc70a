/*
 * Sits between handler codes 1 and 2. It decodes a raw chat message, loads its sender, then posts
 * the result back to the service handler as code 2 so the notification is shown on the handler's
 * thread.
 */
package com.gardenix.common.mqttchat;

import android.os.Message;

class DecodeMessageTask implements Runnable {
    final PushHandler handler;
    private final MQTTChatMsg mqttMsg;

    DecodeMessageTask(PushHandler pushHandler, MQTTChatMsg msg) {
        this.handler = pushHandler;
        this.mqttMsg = msg;
    }

    @Override
    public void run() {
        final PushService.PushMessage decMsg = handler.service.decodePushMsg(mqttMsg);
        // A message that decodes to null produces no notification.
        if (decMsg != null) {
            handler.service.loadSender(decMsg);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = decMsg;
            handler.service.handler.sendMessage(msg);
        }
    }
}

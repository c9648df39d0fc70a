/*
 * Dispatches push-service work by message code on the given looper. Code 1 hands a raw chat
 * message to a decoding thread, 2 shows a decoded notification, 3 disconnects on a new thread, and
 * 4 reconnects in place. Codes 1 and 2 form a round trip, because DecodeMessageTask posts code 2
 * back here. Unknown codes are ignored.
 */
package com.gardenix.common.mqttchat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PushHandler extends Handler {
    final PushService service;

    PushHandler(PushService service, Looper loop) {
        super(loop);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                /// 消息推送
                MQTTChatMsg mqttMsg = (MQTTChatMsg)msg.obj;
                // Decoding and sender loading run off the looper thread so they do not hold it up.
                Thread t = new Thread(new DecodeMessageTask(this, mqttMsg));
                t.start();

                break;
            case 2: {       // 将消息显示出来
                PushService.PushMessage decMsg = (PushService.PushMessage) msg.obj;
                service.showNotification(decMsg);
                break;
            }
            case 3: {
                Thread t1 = new Thread(new DisconnectTask(this));
                t1.start();
                break;
            }
            case 4: {  // 重连
                // Unlike code 3, the reconnect runs directly on the looper thread.
                service.reconnect();
                break;
            }
        }
    }
}

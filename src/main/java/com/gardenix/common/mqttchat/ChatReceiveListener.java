/*
 * Passes incoming MQTT chat messages whose media type is "android_notify" to the push service's
 * handler as message code 1. PushHandler then decodes them on a separate thread. From a history
 * batch only the final entry is considered. Messages of any other media type are dropped.
 */
package com.gardenix.common.mqttchat;

import android.os.Message;

import com.gardenix.Yue.PLog;

class ChatReceiveListener implements MQTTChat.OnReceiveListener {
    final PushService service;

    ChatReceiveListener(PushService pushService) {
        this.service = pushService;
    }

    @Override
    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        PLog.out("PushService onReceivedHistoryMsg ..");
        if (msgs == null || msgs.length == 0)
            return;

        // Only the newest (last) history entry can produce a notification, so a batch of five
        // notify messages yields at most one.
        MQTTChatMsg mqttMsg = msgs[msgs.length-1];
        if ("android_notify".equals(mqttMsg.mediaType)) {
            PLog.out("PushService onReceivedHistoryMsg lastone .." + mqttMsg.content);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = mqttMsg;
            service.handler.sendMessage(msg);
        }
    }

    @Override
    public void onReceivedMsg(MQTTChatMsg msg) {
        PLog.out("PushService onReceiveMsg ..");
        /// 消息推送
        /// 仅仅推送系统提示消息
        if (msg == null)
            return;
        // A null message was already rejected above; other media types fall through and are
        // ignored.
        if ("android_notify".equals(msg.mediaType)) {
            PLog.out("PushService onReceiveMsg .." + msg.content);
            Message msg1 = new Message();
            msg1.what = 1;
            msg1.obj = msg;
            service.handler.sendMessage(msg1);
        }
    }
}

/*
 * Reports a seller id together with the logged-in user id to a chat-trigger endpoint by opening
 * one HTTP connection. ReplyReminderTask starts it on its own thread, and the response body is
 * never read.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.Yue.Configure;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class ChatTriggerTask implements Runnable {
    final ReplyReminderTask owner;
    private final String sellerId;

    ChatTriggerTask(ReplyReminderTask replyReminderTask, String key) {
        this.owner = replyReminderTask;
        this.sellerId = key;
    }

    @Override
    public void run() {
        try {
            String cmd = "https://yp.chatapp.example/mobile_app/customer/chat_trigger.php?seller_id=" + sellerId + "&user_id="
                    + Configure.getLoginUid();
            URL url = new URL(cmd);
            URLConnection conn = url.openConnection();
            // I/O failures are only printed, so the caller gets no result either way.
            conn.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

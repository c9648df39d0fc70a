/*
 * Reacts to chat server connection events. A failed authentication schedules a reconnect check 30
 * seconds later, and a successful one refreshes the unread message count. A lost connection either
 * reports a forced offline, when the token has expired, or restarts the chat monitor. The
 * connecting and auto-reconnect callbacks do nothing.
 */
package com.gardenix.Yue;

import android.os.Handler;
import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTConnection;

/**
 * Chat server connection status listener
 */
class ChatConnectListener implements MQTTConnection.ConnectListener {

    final Main main;

    ChatConnectListener(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected(boolean isAuthSuccess) {
        if (!isAuthSuccess) {
            // The toast is skipped while main.loginPending is set, but the delayed check is
            // scheduled either way.
            if (!main.loginPending)
                Toast.makeText(main.getContext(), "", Toast.LENGTH_SHORT).show();
            // Check again 30 seconds later
            Handler handler = new Handler();
            // 30 * 1000 is 30,000 ms. A new Handler() binds to the calling thread's Looper, so
            // this callback must arrive on a thread that has one.
            handler.postDelayed(new ReconnectCheckTask(this), 30 * 1000);
        } else {
            main.notifyMsgNumberChanged();
        }
    }

    @Override
    public void onConnectLost(boolean isTokenExpired) {
        if (isTokenExpired) {
            // Notify that the user was forced offline
            main.notifyForceOffline();
        } else {
            main.startChatMsgMonitor();
            Toast.makeText(main.getContext(), "\u5df2\u6389\u7ebf\uff0c\u91cd\u8fde\u4e2d...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAutoReconnecting() {
    }

    @Override
    public void onAutoReconnected(boolean success) {
    }
}

/*
 * If a connection exists, disconnects it and unregisters the connectivity receiver. In offline
 * mode it also notifies the server of logout. IMTokenHelper.updateToken runs in every case.
 */
package com.gardenix.common.mqttchat;

class LogoutTask implements Runnable {
    final MQTTChat chat;

    LogoutTask(MQTTChat chat) {
        this.chat = chat;
    }

    public void run() {
        if (this.chat.connection != null) {
            this.chat.connection.disconnect();
            if (this.chat.connectivityReceiver != null) {
                this.chat.connectivityReceiver.unregister();
            }
        }
        // Checked whether or not a connection existed.
        if (this.chat.offlineMode) {
            this.chat.notifyServerToLogout();
        }
        IMTokenHelper.updateToken();
    }
}

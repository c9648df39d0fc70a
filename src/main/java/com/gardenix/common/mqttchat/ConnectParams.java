/*
 * Holds the MQTT connection settings and the MQTTChat they belong to; callers fill the public
 * fields directly.
 */
package com.gardenix.common.mqttchat;

class ConnectParams {
    public String clientId;
    public String ownerId;
    public String password;
    public String serverUrl;
    public String topicPrefix;
    public String userName;
    final MQTTChat chat;

    ConnectParams(MQTTChat chat) {
        this.chat = chat;
    }
}

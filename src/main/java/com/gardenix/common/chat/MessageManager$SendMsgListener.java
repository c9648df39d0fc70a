package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Callbacks for an outgoing chat message's upload progress and final outcome.
 */
public interface MessageManager$SendMsgListener {
    void finish(MQTTChatMsg msg, boolean success);

    void onWriteProgress(MQTTChatMsg msg, int progress);
}

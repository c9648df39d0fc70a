/*
 * Pairs a chat message that needs a thumbnail with the listener that receives its progress and
 * final bitmap; ThumbLoadTask and the callbacks read both fields.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ThumbLoadRequest {
    public FileLoader.ImageLoadListener listener;
    public MQTTChatMsg msg;

    public ThumbLoadRequest(FileLoader loader, MQTTChatMsg msg, FileLoader.ImageLoadListener listener) {
        this.loader = loader;
        this.msg = msg;
        this.listener = listener;
    }

    final FileLoader loader;
}

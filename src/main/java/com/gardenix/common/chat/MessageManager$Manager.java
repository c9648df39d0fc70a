package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Sends messages one at a time per queue; images and other media use separate static queues shared
 * by every Manager.
 */
public class MessageManager$Manager {
    private static Queue textQueue = new LinkedList();
    private static Queue imageQueue = new LinkedList();

    static synchronized void sendNextImage() {
        if (imageQueue.size() > 0) {
            MsgSendTask task = new MsgSendTask((MQTTChatMsg) imageQueue.poll());
            (new Thread(task)).start();
        }

    }

    static synchronized void sendNextText() {
        if (textQueue.size() > 0) {
            MsgSendTask task = new MsgSendTask((MQTTChatMsg) textQueue.poll());
            (new Thread(task)).start();
        }

    }

    /**
     * The message is recorded as in flight and stored in the database before it is queued. A send
     * starts only when the queue was empty; a later send must come from sendNextImage or
     * sendNextText.
     */
    public void send(MQTTChatMsg msg) {
        MessageManager.sendingMsgs.put(msg.id, msg);
        msg.type = 1;
        msg.status = 0;
        MQTTChatMsgDb.add(msg, Utils.buildDbDir(Configure.getLoginUid()));
        if ("image".equals(msg.mediaType)) {
            imageQueue.offer(msg);
            if (imageQueue.size() == 1) {
                sendNextImage();
            }
        } else {
            textQueue.offer(msg);
            if (textQueue.size() == 1) {
                sendNextText();
            }
        }

    }

    /**
     * A card whose id is already in flight is ignored, and the listener is never called for it.
     */
    public void sendGoodsCard(MQTTChatMsg msg, MessageManager$ManagerSendListener listener) {
        if (!MessageManager.sendingMsgs.containsKey(msg.id)) {
            MessageManager.sendingMsgs.put(msg.id, msg);
            GoodsCardSendTask task = new GoodsCardSendTask(this, msg, listener);
            (new Thread(task)).start();
        }

    }
}

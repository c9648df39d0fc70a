package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.TextUtils;

/**
 * Process-wide registry: the messages being sent, keyed by message id, and one Manager per uid.
 */
public class MessageManager {
    static ConcurrentHashMap sendingMsgs = new ConcurrentHashMap();
    private static ConcurrentHashMap managers = new ConcurrentHashMap();
    public static MessageManager$LoadFileListener mLoadFileListener;
    public static MessageManager$SendMsgListener mSendMsgListener;

    /**
     * Returns null for a null uid. The check-then-put is not atomic, so two threads may briefly
     * create separate Managers.
     */
    public static MessageManager$Manager getInstance(String uid) {
        if (uid != null) {
            if (managers.containsKey(uid)) {
                return (MessageManager$Manager) managers.get(uid);
            }
            if (!managers.containsKey(uid)) {
                managers.put(uid, new MessageManager$Manager());
                return (MessageManager$Manager) managers.get(uid);
            }
        }
        return null;
    }

    /**
     * Scans every in-flight message; the list is empty when none match the uid.
     */
    public static ArrayList getOnSendList(String uid) {
        ArrayList list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) sendingMsgs.entrySet()) {
            MQTTChatMsg msg = (MQTTChatMsg) entry.getValue();
            if (msg != null && msg.uid != null && msg.uid.equals(uid)) {
                list.add(msg);
            }
        }

        return list;
    }

    public static boolean isOnSend(String key) {
        return TextUtils.isEmpty(key) ? false : sendingMsgs.containsKey(key);
    }

    public static void putMSg(MQTTChatMsg msg) {
        if (msg != null && msg.id != null && !isOnSend(msg.id)) {
            sendingMsgs.put(msg.id, msg);
        }

    }

    public static void removeMSg(MQTTChatMsg msg) {
        if (msg != null && msg.id != null && isOnSend(msg.id)) {
            sendingMsgs.remove(msg.id);
        }

    }

    /**
     * Clears the listener no matter which listener is passed in.
     */
    public static void removeOnLoadFileListener(MessageManager$LoadFileListener listener) {
        mLoadFileListener = null;
    }

    public static void removeOnSendMsgListener(MessageManager$SendMsgListener listener) {
        mSendMsgListener = null;
    }

    public static void setOnLoadFileListener(MessageManager$LoadFileListener listener) {
        mLoadFileListener = listener;
    }

    public static void setOnSendMsgListener(MessageManager$SendMsgListener listener) {
        mSendMsgListener = listener;
    }
}

/*
 * Tracks outgoing chat messages and starts sending them. sendingMsgs holds in-flight messages by
 * id for the whole process, and getInstance keeps one Manager per uid. Manager.send stores a
 * message in the database and queues it. Image messages and all other messages use two separate
 * static queues, which every Manager shares. Each queue sends one message at a time on a new
 * MsgSendTask thread. Each listener type has a single static slot.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.TextUtils;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import java.util.LinkedList;
import java.util.Queue;

public class MessageManager {
    /**
     * Maps message id to message, shared by every Manager.
     */
    static ConcurrentHashMap sendingMsgs = new ConcurrentHashMap();
    /** Callbacks of messages sent with sendMessage, by message id. */
    static ConcurrentHashMap sendCallbacks = new ConcurrentHashMap();
    /**
     * Maps uid to the Manager created for it.
     */
    private static ConcurrentHashMap managers = new ConcurrentHashMap();
    public static MessageManager.LoadFileListener mLoadFileListener;
    public static MessageManager.SendMsgListener mSendMsgListener;

    /**
     * The first call for a uid creates its Manager, and later calls return that same one. A null
     * uid gives null.
     */
    public static MessageManager.Manager getInstance(String uid) {
        if (uid != null) {
            if (managers.containsKey(uid)) {
                return (MessageManager.Manager) managers.get(uid);
            }
            if (!managers.containsKey(uid)) {
                managers.put(uid, new MessageManager.Manager());
                return (MessageManager.Manager) managers.get(uid);
            }
        }
        return null;
    }

    /**
     * Scans every in-flight message and returns those whose uid equals the given uid. A null uid
     * matches none of them.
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

    /**
     * A null or empty key gives false.
     */
    public static boolean isOnSend(String key) {
        return TextUtils.isEmpty(key) ? false : sendingMsgs.containsKey(key);
    }

    /**
     * The first message stored for an id is kept; later ones with the same id are ignored.
     */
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
     * Clears whatever listener is set, whichever listener is passed in.
     */
    public static void removeOnLoadFileListener(MessageManager.LoadFileListener listener) {
        mLoadFileListener = null;
    }

    public static void removeOnSendMsgListener(MessageManager.SendMsgListener listener) {
        mSendMsgListener = null;
    }

    public static void setOnLoadFileListener(MessageManager.LoadFileListener listener) {
        mLoadFileListener = listener;
    }

    public static void setOnSendMsgListener(MessageManager.SendMsgListener listener) {
        mSendMsgListener = listener;
    }

	/**
	 * Told when a chat file has been loaded. The older client typed data as MQTTChat.OnDownloadListener,
	 * a type that exists in neither version, so it is passed on untyped.
	 */
	public static interface LoadFileListener {
	    String onLoadFileFinish(String userInfoId, String filePath, Object data);
	}

	public static interface SendMsgListener {
	    void finish(MQTTChatMsg msg, boolean success);

	    void onWriteProgress(MQTTChatMsg msg, int progress);
	}

	/**
	 * Told when a message handed to Manager.sendMessage starts and ends sending; err_code is 0
	 * on success.
	 */
	public static interface ISendMessageCallback {
	    void sendBegin(MQTTChatMsg chatMsg, int sendId);

	    void sendFinish(boolean success, MQTTChatMsg chatMsg, int err_code, int sendId);
	}

	public static interface ManagerSendListener {
	    void finish(boolean success, String result);
	}

	public static class Manager {
	    /**
	     * Static fields, so every Manager feeds the same two queues.
	     */
	    private static Queue textQueue = new LinkedList();
	    private static Queue imageQueue = new LinkedList();
	    private static boolean imageSending = false;
	    /**
	     * true while a non-image message is being sent; send only starts a new one when this is
	     * false.
	     */
	    private static boolean textSending = false;
	    private MemoryCache imageCache = new MemoryCache();

	    /**
	     * Keeps an image of this conversation in memory.
	     */
	    public void saveImgToCache(String key, android.graphics.Bitmap bitmap) {
	        if (key != null && bitmap != null) {
	            imageCache.put(key, bitmap);
	        }
	    }

	    /**
	     * Sends the message like send; the callback hears when sending starts and how it ended.
	     */
	    public void sendMessage(MQTTChatMsg msg, MessageManager.ISendMessageCallback callback) {
	        if (callback != null) {
	            // The callback is stored under msg.id and replaces any earlier one. sendBegin runs
	            // on the calling thread with sendId 0, before send is called.
	            MessageManager.sendCallbacks.put(msg.id, callback);
	            callback.sendBegin(msg, 0);
	        }
	        send(msg);
	    }

	    /**
	     * The flag is set to whether anything is waiting, so an empty queue drops it to false and
	     * the next send starts at once. Each call starts at most one message.
	     */
	    static synchronized void sendNextImage() {
	        imageSending = imageQueue.size() > 0;
	        if (imageQueue.size() > 0) {
	            MsgSendTask task = new MsgSendTask((MQTTChatMsg) imageQueue.poll());
	            (new Thread(task)).start();
	        }

	    }

	    static synchronized void sendNextText() {
	        textSending = textQueue.size() > 0;
	        if (textQueue.size() > 0) {
	            MsgSendTask task = new MsgSendTask((MQTTChatMsg) textQueue.poll());
	            (new Thread(task)).start();
	        }

	    }

	    /**
	     * The message is recorded as in flight and stored in the database before it is queued. A send
	     * starts only when none of its kind is in flight; a later send must come from sendNextImage or
	     * sendNextText.
	     */
	    public void send(MQTTChatMsg msg) {
	        MessageManager.sendingMsgs.put(msg.id, msg);
	        // The database row is written with STATUS_SENDFAIL before any sending starts.
	        msg.type = MQTTChatMsg.TYPE_SEND;
	        msg.status = MQTTChatMsg.STATUS_SENDFAIL;
	        MQTTChatMsgDb.add(msg, Utils.buildDbDir(Configure.getLoginUid()));
	        synchronized (Manager.class) {
	        // Only mediaType "image" goes to the image queue; every other value, null included,
	        // goes to the text queue.
	        if ("image".equals(msg.mediaType)) {
	            imageQueue.offer(msg);
	            if (!imageSending) {
	                sendNextImage();
	            }
	        } else {
	            textQueue.offer(msg);
	            if (!textSending) {
	                sendNextText();
	            }
	        }
	        }

	    }

	    /**
	     * Goods cards skip both queues and the database step. Each card starts its own thread, and
	     * a card whose id is already in flight is ignored.
	     */
	    public void sendGoodsCard(MQTTChatMsg msg, MessageManager.ManagerSendListener listener) {
	        if (!MessageManager.sendingMsgs.containsKey(msg.id)) {
	            MessageManager.sendingMsgs.put(msg.id, msg);
	            GoodsCardSendTask task = new GoodsCardSendTask(this, msg, listener);
	            (new Thread(task)).start();
	        }

	    }
	}
}

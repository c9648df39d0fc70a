/*
 * Holds process-wide static state for chat messaging: one ChatSession per key, lists of messages
 * being sent or loaded, and a single slot for each listener kind. Sessions are created lazily on
 * first lookup and then reused, and the send list is scanned either by sender id or by message id.
 */
package cn.garmevio.pocochat;

import cn.garmevio.MQTTChat.MQTTChatMsg;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import cn.garmevio.MQTTChat.MQTTChat.OnDownloadListener;

public class MessageManager {
	
	public static MessageManager.LoadFileListener mLoadFileListener;
	public static MessageManager.SendMsgListener mSendMsgListener;
	
	public static ArrayList onSendList = new ArrayList();
	public static ArrayList onLoadList = new ArrayList();
	private final static String LOG_TAG = " MessageManager : ";
	/**
	 * Maps a session key to its ChatSession; this class only adds entries and never removes them.
	 */
	private static Hashtable instances = new Hashtable();
	
	/**
	 * Returns the stored session for key, creating and storing one on first request; a null key
	 * gives null. The two branch conditions cover every case, so the final else is never taken.
	 */
	public static ChatSession getInstance(String key) {
		
		if(key != null) {
			if(instances.containsKey(key)) {
				return (ChatSession) instances.get(key);
			}else if(!instances.containsKey(key)) {
				instances.put(key,new ChatSession());
				return (ChatSession) instances.get(key);
			}else {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Collects, in list order, each pending send whose sender id equals fromId, and returns an
	 * empty list when none match. Every message needs a non-null user and user id, or equals
	 * throws.
	 */
	public static ArrayList getOnSendList(String fromId) {
		ArrayList msgList = new ArrayList();
		
		Iterator it = onSendList.iterator();
		while (it.hasNext()) {
			MQTTChatMsg msg = (MQTTChatMsg) it.next();
			if (msg.user.id.equals(fromId)) {
				msgList.add(msg);
			}
		}
		
		return msgList;
	}
	

	/**
	 * Stops at the first matching id; msg.id.equals(msgId) makes a null msgId give false rather
	 * than throw.
	 */
	public static boolean isOnSend(String msgId) {
		boolean ret = false;
		
		Iterator it = onSendList.iterator();
		while (it.hasNext()) {
			MQTTChatMsg msg = (MQTTChatMsg) it.next();
			if (msg.id.equals(msgId) ) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	public static void setOnLoadFileListener(MessageManager.LoadFileListener loadListener) {
		mLoadFileListener = loadListener;
	}
	
	/**
	 * Clears the slot whatever listener is passed; the argument is not compared with the stored
	 * one.
	 */
	public static void removeOnLoadFileListener(MessageManager.LoadFileListener loadListener) {
		mLoadFileListener = null;
	}
	
	public static void setOnSendMsgListener(MessageManager.SendMsgListener loadListener) {
		mSendMsgListener = loadListener;
	}
	
	/**
	 * Same as above: the argument is ignored and the slot is simply cleared.
	 */
	public static void removeOnSendMsgListener(MessageManager.SendMsgListener loadListener) {
		mSendMsgListener = null;
	}

	public static interface LoadFileListener {
		public String onLoadFileFinish(String userInfoId, String filePath, MQTTChat.OnDownloadListener data);
	}

	public static interface SendMsgListener {

		public void onWriteProgress(MQTTChatMsg msg, int progress, int max);
		public void onReadProgress(MQTTChatMsg msg, int progress, int max);
		public void finish(MQTTChatMsg msg, boolean bSuccess);
	}
}

package com.gardenix.common.mqttchat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers when a message was last sent to a seller that has not answered yet. A seller that
 * stays silent for REMIND_DELAY seconds gets a reminder (CHAT_REPLY_TIPS, see ReplyReminderTask);
 * any message received from it clears the entry. Ids of 5 characters or fewer are the service
 * accounts, which are never reminded.
 */
public class NoReplyReminder {
	public static final long REMIND_DELAY = 5 * 60;
	static Map remindMap = new ConcurrentHashMap();
	private static ReminderThrottle throttle = new ReminderThrottle();

	/**
	 * Keeps the time of the first unanswered message and starts the check if it is not running.
	 */
	public static void setSendTime(String uid) {
		if (uid == null)
			return;
		if (!remindMap.containsKey(uid))
			remindMap.put(uid, System.currentTimeMillis() / 1000);
		if (throttle.isRunning())
			throttle.startCheck();
	}

	public static void clearSendTime(String uid) {
		if (uid != null)
			remindMap.remove(uid);
	}

	public static void clearAllSendTime() {
		remindMap.clear();
	}

	public static boolean needRemind(String uid) {
		if (uid == null || uid.length() <= 5)
			return false;
		Object time = remindMap.get(uid);
		return time != null && System.currentTimeMillis() / 1000 - (Long) time >= REMIND_DELAY;
	}
}

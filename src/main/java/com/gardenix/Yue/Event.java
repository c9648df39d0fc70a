package com.gardenix.Yue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Event bus of the older pages: int event ids with one data object.
 */
public class Event {
	public static final int EVENT_SHOW_ALERT = 1;
	public static final int EVENT_HIDE_ALERT = 2;
	public static final int EVENT_USERINFO_FETCHED = 3;
	public static final int EVENT_USERID_RECIEVED = 4;
	public static final int EVENT_CLOSE_ALL_CHAT_PAGES = 5;

	private static final ArrayList<OnEventListener> listeners = new ArrayList<OnEventListener>();
	private static Handler handler;

	/**
	 * Adding a listener that is already registered does nothing.
	 */
	public static void addListener(OnEventListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public static void removeListener(OnEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Sends the event to every listener registered at the time of sending: on the main thread
	 * later when async is true, otherwise at once on the sender's thread.
	 */
	public static void notifyEvent(final int eventId, boolean async, final Object event) {
		final OnEventListener[] targets;
		synchronized (listeners) {
			targets = listeners.toArray(new OnEventListener[listeners.size()]);
		}
		Runnable r = new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < targets.length; i++) {
					targets[i].onEvent(eventId, event);
				}
			}
		};
		if (async) {
			synchronized (Event.class) {
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
			}
			handler.post(r);
		} else {
			r.run();
		}
	}

	public interface OnEventListener {
		void onEvent(int eventId, Object event);
	}
}

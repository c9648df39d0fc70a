package com.gardenix.framework;

import java.util.ArrayList;

/**
 * App-wide event bus. Events are delivered at once on the sender's thread, to every listener
 * registered at the time of sending; listeners that touch views post to their own handler.
 */
public class Event {
	private static final ArrayList<OnEventListener> listeners = new ArrayList<OnEventListener>();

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
	 * Listeners may add or remove listeners while handling the event; the change applies to the
	 * next event.
	 */
	public static void sendEvent(EventId eventId, Object... params) {
		OnEventListener[] targets;
		synchronized (listeners) {
			targets = listeners.toArray(new OnEventListener[listeners.size()]);
		}
		for (int i = 0; i < targets.length; i++) {
			targets[i].onEvent(eventId, params);
		}
	}

	public interface OnEventListener {
		void onEvent(EventId eventId, Object[] params);
	}
}

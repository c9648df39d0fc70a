package com.gardenix.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the Home key, which reaches no Activity callback: the system closes its dialogs with
 * the reason "homekey" (pressed) or "recentapps" (long press) when it is used.
 */
public class HomeWatcher {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context context;
	private final IntentFilter filter;
	private OnHomePressedListener listener;
	private HomeReceiver receiver;

	public HomeWatcher(Context context) {
		this.context = context;
		this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * A null listener keeps the receiver registered but silences it.
	 */
	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	/**
	 * Registers the receiver once; later calls do nothing until stopWatch().
	 */
	public void startWatch() {
		if (receiver == null) {
			receiver = new HomeReceiver();
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Unregisters the receiver if it is registered; call it before the owning context is destroyed.
	 */
	public void stopWatch() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			OnHomePressedListener l = listener;
			if (reason == null || l == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				l.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				l.onHomeLongPressed();
			}
		}
	}

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}
}

package com.gardenix.Yue;

import java.util.ArrayList;

class PendingMsgUpdateTask implements Runnable {
	@Override
	public void run() {
		for (Runnable runnable : (ArrayList<Runnable>) AppInfo.pendingMsgUpdateListeners) {
			if (runnable != null) {
				runnable.run();
			}
		}
	}
}

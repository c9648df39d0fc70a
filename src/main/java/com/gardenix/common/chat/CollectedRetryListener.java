/*
 * Reloads the tab with the same type when the user taps retry on the status view.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.StatusTips;

class CollectedRetryListener implements StatusTips.OnRetryListener {
	final CollectedTabView parent;
	private final int type;
	
	CollectedRetryListener(CollectedTabView parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public void onRetry() {
		parent.loadData(type);
	}
}

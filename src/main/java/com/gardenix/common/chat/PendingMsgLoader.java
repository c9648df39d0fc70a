/*
 * Looks up pending messages for the current peer and stores them in mPendingInfo, which the
 * time-tip click reads. It then passes them to setPendingInfo.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.AppInfo;

class PendingMsgLoader implements Runnable {
	final PendingLoadTask listener;
	PendingMsgLoader(PendingLoadTask listener) {	
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.page.mPendingInfo =  AppInfo.getPendingMsg(listener.page.mPeerId);
		listener.page.setPendingInfo(listener.page.mPendingInfo);
	}
	
}

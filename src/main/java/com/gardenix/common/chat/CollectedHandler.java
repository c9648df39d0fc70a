/*
 * Handles messages for the collected page on the handler's thread. Message what 0 shows a loading
 * state on the StatusTips passed as obj.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Message;

import com.gardenix.ctrls.StatusTips;

class CollectedHandler extends Handler {
	final CollectedPage page;
	
	CollectedHandler(CollectedPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			((StatusTips) msg.obj).showLoading();
			break;

		default:
			break;
		}
	}
}

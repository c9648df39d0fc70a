/*
 * Handles a sign result on the main thread. Success (code 1 or more) broadcasts SIGIN_FINISH,
 * which makes TicketListPage reload, and closes the top popup page. A failure or null result shows
 * a toast.
 */
package com.gardenix.v300.ticketlist;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class SignResultTask implements Runnable {
	final SignRequestTask task;
	private final PageDataInfo.ResultMessage message;
	private final String orderSn;

	SignResultTask(final SignRequestTask owner, final PageDataInfo.ResultMessage message, final String orderSn) {
		task = owner;
		this.message = message;
		this.orderSn = orderSn;
	}
	
	@Override
	public void run() {
		if (message != null) {
			if (message.code >= 1) {
				Event.sendEvent(EventId.SIGIN_FINISH);
				Main.getInstance().popPopupPage();
				
				// A signed listener that returns true takes over the feedback, so neither the
				// toast nor the link is shown.
				boolean showResult = true;
				if (task.indicator.signedListener != null) {
					showResult = !task.indicator.signedListener.onSigned(orderSn);
				}
				if (showResult) {
					if (message.msg != null && message.msg.length() > 0) {
						Toast.makeText(task.indicator.getContext(), message.msg, Toast.LENGTH_SHORT).show();
					}
					
					if (message.link != null) {
						Main.getInstance().openLink(message.link);
					}
				}
			} else {
				if (message.msg != null && message.msg.length() > 0) {
					Toast.makeText(task.indicator.getContext(), message.msg, Toast.LENGTH_SHORT).show();
				} else {
					// The fixed text is used when the server sends no message.
					Toast.makeText(task.indicator.getContext(), "签到失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// A null result, such as when the request got no answer, counts as a failure.
			Toast.makeText(task.indicator.getContext(), "签到失败", Toast.LENGTH_SHORT).show();
		}
	}
}

package cn.garmevio.transitions;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers each tick, sent by the timer's worker thread, to the listener on the timer's thread.
 */
class TimerHandler extends Handler {
	final SimpleTimer timer;

	TimerHandler(SimpleTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (timer.listener != null && !timer.IsCancel()) {
			timer.listener.OnTimer(msg.arg1);
		}
	}
}

package cn.garmevio.transitions;

/**
 * Worker of a timer with a repeat count: one tick per interval until the count is reached or the
 * timer is cancelled.
 */
class TimedRunnable implements Runnable {
	final SimpleTimer timer;

	TimedRunnable(SimpleTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		while (!timer.IsCancel() && timer.tick < timer.repeatCount) {
			try {
				Thread.sleep(timer.interval);
			} catch (InterruptedException e) {
				return;
			}
			if (timer.IsCancel()) {
				return;
			}
			timer.tick++;
			timer.handler.sendMessage(timer.handler.obtainMessage(0, timer.tick, 0));
		}
	}
}

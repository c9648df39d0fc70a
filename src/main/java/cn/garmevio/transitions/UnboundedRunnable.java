package cn.garmevio.transitions;

/**
 * Worker of a timer that repeats forever: one tick per interval until the timer is cancelled.
 */
class UnboundedRunnable implements Runnable {
	final SimpleTimer timer;

	UnboundedRunnable(SimpleTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		while (!timer.IsCancel()) {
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

/*
 * Drives a repeating timer. The constructors store the interval, repeat count and listener, then
 * init chooses a bounded or unbounded task from repeatCount and creates a handler tied to this
 * timer. Start runs that task on a single worker thread, and Cancel and IsCancel share the
 * cancelled flag under the object's lock.
 */
package cn.garmevio.transitions;

import android.os.Handler;

public class SimpleTimer {

    protected static final int FLAGS_MASK = 0x1111;

    protected Handler handler;

    protected Thread worker;
    protected Runnable task;
    protected SimpleTimer.TimerEventListener listener;

    protected int interval;
    protected int repeatCount;    // Times to repeat or forever (-1)
    protected int tick;        // Tick counter
    protected boolean cancelled;
    protected boolean updateImage;

    public SimpleTimer(int interval, int repeatCount, SimpleTimer.TimerEventListener listener) {
        this.interval = interval;
        this.repeatCount = repeatCount;
        this.listener = listener;

        this.tick = 0;
        this.init();
    }

    public SimpleTimer(int interval, SimpleTimer.TimerEventListener listener) {
        this.interval = interval;
        this.listener = listener;
        this.repeatCount = -1; // Repeat forever
        this.tick = 0;

        this.init();
    }

    /**
     * Synchronized together with IsCancel so the worker thread sees a flag set from another
     * thread.
     */
    public synchronized void Cancel() {
        this.cancelled = true;
    }

    public synchronized boolean IsCancel() {
        return this.cancelled;
    }

    public void Start() {
        // Starts a thread only while worker is null; repeated calls are ignored.
        if (this.worker == null) {
            this.worker = new Thread(this.task);
            this.worker.start();
        }
    }

    protected void init() {
        // Zero counts as bounded; any negative value picks the endless task.
        if (this.repeatCount >= 0) {
            this.task = new TimedRunnable(this);
        } else {
            this.task = new UnboundedRunnable(this);
        }

        this.handler = new TimerHandler(this);
    }

    public boolean isUpdateImage() {
        return updateImage;
    }

    public void setUpdateImage(boolean updateImage) {
        this.updateImage = updateImage;
    }

	public static interface TimerEventListener
	{
		void OnTimer(int tick);
	}
}

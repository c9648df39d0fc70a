/*
 * Stand-in for the scanner glue classes (com.zxing.camera, .decoding, .view) that the app took from
 * the ZXing Android sample; no public registry serves them. Only the members this app calls.
 * The camera is a device stand-in: its lens "sees" one picture, the 8-bit greyscale PGM (P5) file
 * camera/frame.pgm in the app's external files directory, and each preview frame is that picture.
 * Decoding hands the frame to ZXing core (com.google.zxing), which is served.
 */
package com.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the activity after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {
	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "inactivity-timer");
			t.setDaemon(true);
			return t;
		}
	});
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		cancel();
		if (!timer.isShutdown()) {
			inactivityFuture = timer.schedule(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.finish();
						}
					});
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	public void shutdown() {
		cancel();
		timer.shutdown();
	}

	private void cancel() {
		if (inactivityFuture != null) {
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}
}

/*
 * Stand-in for the scanner glue classes (com.zxing.camera, .decoding, .view) that the app took from
 * the ZXing Android sample; no public registry serves them. Only the members this app calls.
 * The camera is a device stand-in: its lens "sees" one picture, the 8-bit greyscale PGM (P5) file
 * camera/frame.pgm in the app's external files directory, and each preview frame is that picture.
 * Decoding hands the frame to ZXing core (com.google.zxing), which is served.
 */
package com.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes frames, off the main thread.
 */
final class DecodeThread extends Thread {
	private final CaptureActivityHandler activityHandler;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivityHandler activityHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super("decode");
		this.activityHandler = activityHandler;
		// no formats given: every format ZXing knows
		if (decodeFormats != null && !decodeFormats.isEmpty())
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activityHandler, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}

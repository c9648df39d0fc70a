/*
 * Runs the handler's decode on whichever thread executes it. A non-null result marks the handler
 * decoded and, if a listener is set, is posted to the main looper for delivery.
 */
package com.gardenix.common.qrcodescan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;

class DecodeRunnable implements Runnable {
	final      DecodeHandler decodeHandler;

	DecodeRunnable(	DecodeHandler decodeHandler) {
		this.decodeHandler = decodeHandler;
	}
	
	@Override
	public void run() {
		Result result = decodeHandler. decode();
		if(result != null) {
			decodeHandler. decoded = true;
			
			if(decodeHandler. completeListener != null) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new DecodeResultRunnable(this, result));
			}
			
		}
		// Reset after every attempt, hit or miss, so the next frame can be decoded.
		decodeHandler. decoding = false;
	}
}

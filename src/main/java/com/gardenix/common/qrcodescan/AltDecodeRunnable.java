/*
 * Runs the handler's alternate decode on whichever thread executes it. On a hit, it marks the
 * handler decoded and, if a listener is set, posts the result to the main looper.
 */
package com.gardenix.common.qrcodescan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;

class AltDecodeRunnable implements Runnable {
	final        DecodeHandler decodeHandler;

	AltDecodeRunnable(	    DecodeHandler decodeHandler) {
		this.decodeHandler = decodeHandler;
	}
	
	@Override
	public void run() {
		Result result = decodeHandler. decodeAlt();
		if(result != null) {
			decodeHandler. decoded = true;
			
			if(decodeHandler. completeListener != null) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new AltDecodeResultRunnable(this, result));
			}
			
		}
		// Cleared whether or not a result was found, so the handler can accept another decode.
		decodeHandler. decoding = false;
	}
}

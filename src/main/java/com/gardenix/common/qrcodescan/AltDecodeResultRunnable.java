/*
 * Delivers one alternate-decode result to the decode handler's completion listener.
 * AltDecodeRunnable posts it to the main looper, so the listener runs on the UI thread.
 */
package com.gardenix.common.qrcodescan;

import com.google.zxing.Result;

class AltDecodeResultRunnable implements Runnable {
	final      AltDecodeRunnable altDecodeRunnable;
	private final Result                   result;

	AltDecodeResultRunnable(	    AltDecodeRunnable altDecodeRunnable, Result result) {
		this.altDecodeRunnable = altDecodeRunnable;
		this.result = result;
	}
	
	@Override
	public void run() {
		altDecodeRunnable. decodeHandler. completeListener.onComplete(result);
	}
}

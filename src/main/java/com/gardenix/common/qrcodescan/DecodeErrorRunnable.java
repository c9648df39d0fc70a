/*
 * Reports a failed decode to the listener as an ordinary Result whose text is a fixed marker and
 * whose raw bytes, points and format are null; the reader is reset first only while a decode is
 * still marked in progress.
 */
package com.gardenix.common.qrcodescan;

import com.google.zxing.Result;

class DecodeErrorRunnable implements Runnable {
	final      DecodeHandler decodeHandler;

	DecodeErrorRunnable(	DecodeHandler decodeHandler) {
		this.decodeHandler = decodeHandler;
	}
	
	@Override
	public void run() {
		if(decodeHandler.decoding) {
			decodeHandler. reader.reset();
		}
		Result result = new Result("yue_err_404", null, null, null);
		decodeHandler. completeListener.onComplete(result);
		
	}
}

package com.gardenix.common.qrcodescan;

/**
 * Told the text of a scanned code.
 */
public interface OnHandleDecodeResultListener {
	void onHandleDecodeResult(String result);
}

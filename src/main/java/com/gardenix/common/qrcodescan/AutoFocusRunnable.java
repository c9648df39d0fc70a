/*
 * Triggers a camera autofocus with no callback, then reposts itself on the capture page, so it
 * repeats every 3000 ms for as long as the pending post is left in place.
 */
package com.gardenix.common.qrcodescan;

class AutoFocusRunnable implements Runnable {
	final CapturePage capturePage;

	AutoFocusRunnable( CapturePage capturePage) {
		this.capturePage = capturePage;
	}

	@Override
	public void run() {
		capturePage.cameraManager.autoFocus(null);
		capturePage.postDelayed(capturePage.autoFocusRunnable, 3000);
	}
}

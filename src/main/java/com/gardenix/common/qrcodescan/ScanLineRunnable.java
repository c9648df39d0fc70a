/*
 * Loop run on the scan view's own thread. It moves the scan line down the frame every 100 ms,
 * wraps it to the top, and requests a redraw of the frame area. It stops when scanning is cleared
 * or the thread is interrupted.
 */
package com.gardenix.common.qrcodescan;

class ScanLineRunnable implements Runnable {
	final ScanView scanView;

	ScanLineRunnable(ScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public void run() {
		int scanRange = scanView.frameRect.height() - scanView.scanLineBitmap.getHeight();
		// Step per tick. A scanSpeed of 5000 gives 50 ticks per sweep, about 5 s. A 600-pixel
		// frame with a 10-pixel line gives a range of 590 and a step of (int)(590/50) = 11.
		float lineH = (int)((float)scanRange / ((float) scanView.scanSpeed / 100));
		float linePos = 0;
		while(scanView.scanning) {
			linePos += lineH;
			if(linePos > scanRange) {
				linePos = 0;
			}
			scanView.scanLineY = (int)(scanView.frameRect.top + linePos);
			scanView.postInvalidate(scanView.frameRect.left, scanView.frameRect.top, scanView.frameRect.right, scanView.frameRect.bottom);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		scanView.scanning = false;
	}
}

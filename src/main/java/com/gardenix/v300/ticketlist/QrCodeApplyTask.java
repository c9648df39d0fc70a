/*
 * Runs on the indicator's handler with the bitmaps built off the main thread, hands them to the
 * indicator, and then hides its status tips.
 */
package com.gardenix.v300.ticketlist;

import java.util.ArrayList;

class QrCodeApplyTask implements Runnable {
	final QrCodeGenerateTask owner;
	private final ArrayList qrCodes;

	QrCodeApplyTask(final QrCodeGenerateTask owner, final ArrayList qrCodes) {
		this.owner = owner;
		this.qrCodes = qrCodes;
	}
	
	@Override
	public void run() {
		owner.indicator.initInfo(qrCodes);
		owner.indicator.statusTips.hide();
	}
}

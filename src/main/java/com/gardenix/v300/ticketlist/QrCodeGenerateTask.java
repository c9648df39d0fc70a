/*
 * Renders one QR bitmap per ticket, in ticket order, from each ticket's QRCodeUrl, then posts the
 * list to the indicator's handler for applying.
 */
package com.gardenix.v300.ticketlist;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;

import java.util.ArrayList;

class QrCodeGenerateTask implements Runnable {
	final TicketIndicator indicator;

	QrCodeGenerateTask(final TicketIndicator owner) {
		indicator = owner;
	}
	
	@Override
	public void run() {
		ArrayList qrCodes = new ArrayList();
		for (int i = 0; i < indicator.ticketList.size(); i++) {
			String text = indicator.ticketList.get(i).QRCodeUrl;
			// Uses the same 400-unit size as the image view in QrCodeImageLayout.
			Bitmap qrCode = BarcodeUtil.createQRCode(text, Utils.getRealPixel2(400), false);
			qrCodes.add(qrCode);
		}
		indicator.handler.post(new QrCodeApplyTask(this, qrCodes));
	}
}

/*
 * When a ticket is signed, reports the order number to the page callback registered under
 * "poco.yuepai.function.qrcodeshow", using code "0000" and the key "ordersn".
 */
package com.gardenix.common.webview;

import com.gardenix.v300.ticketlist.TicketIndicator;

import java.util.HashMap;

class QrCodeSignedListener implements TicketIndicator.OnSignedListener {
	final WebViewBridgeHandler owner;

	QrCodeSignedListener(WebViewBridgeHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSigned(String orderSn) {
		// With no registered callback, nothing is sent, and the method still returns false.
		String callbackId = (String)this.owner.page.callbackIds.get("poco.yuepai.function.qrcodeshow");
		if (callbackId != null) {
			HashMap data = new HashMap();
			data.put("ordersn", orderSn);
			this.owner.page.jsBridge.callback(callbackId, "0000", data);
		}

		return false;
	}
}

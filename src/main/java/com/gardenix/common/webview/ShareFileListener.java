/*
 * Handles the end of a file download for a URL share. With a file path, ShareResultRunnable is
 * posted on the page handler to carry on the share. Without one, the
 * "poco.yuepai.function.shareurl" callback gets code "1000" and a fixed message. Progress events
 * are ignored.
 */
package com.gardenix.common.webview;

import com.gardenix.utils.dn.DnReq.OnDnListener;

import java.util.HashMap;
import com.gardenix.utils.dn.DnReq;

class ShareFileListener implements DnReq.OnDnListener {
	final WebViewBridgeHandler owner;

	private final String shareUrl;

	ShareFileListener(WebViewBridgeHandler owner, String url) {
		this.owner = owner;
		this.shareUrl = url;
	}

	@Override
	public void onFinish(String url, String filePath) {

		// A null filePath is treated as a failed download.
		if (filePath != null) {
			this.owner.page.handler.post(new ShareResultRunnable(this, this.shareUrl, filePath));
		} else {
			String callbackId = (String)this.owner.page.callbackIds.get("poco.yuepai.function.shareurl");
			if (callbackId != null) {
				HashMap data = new HashMap();
				data.put("message", "\u5206\u4eab\u5931\u8d25");
				this.owner.page.jsBridge.callback(callbackId, "1000", data);
				return;
			}
		}

	}

	@Override
	public void onProgress(String url, int progress, int total) {
	}
}

/*
 * Reports the outcome of a TYPE_WEIXIN share to the page callback registered under
 * "poco.yuepai.function.shareurl". Other share types are ignored.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

import java.util.HashMap;

class WeChatShareListener implements ShareReflect.OnSendListener {
	final WebViewPage page;

	WeChatShareListener(WebViewPage webViewPage) {
		this.page = webViewPage;
	}

	@Override
	public void onSend(int type, boolean result, String message) {

		if (type == ShareReflect.TYPE_WEIXIN) {
			String callbackId = (String)this.page.callbackIds.get("poco.yuepai.function.shareurl");
			HashMap data;
			// Success sends "0000" with no data. Failure sends "1000" with the given message, or a
			// fixed default when message is null.
			if (result) {
				this.page.jsBridge.callback(callbackId, "0000", null);
			} else {
				String msg = "\u5206\u4eab\u5230\u5fae\u4fe1\u5931\u8d25";
				if (message != null) {
					msg = message;
				}

				data = new HashMap();
				data.put("message", msg);
				this.page.jsBridge.callback(callbackId, "1000", data);
			}
		}
	}

}

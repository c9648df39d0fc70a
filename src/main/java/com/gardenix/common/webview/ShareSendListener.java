/*
 * Reports the outcome of a TYPE_SINA share to the page callback registered under
 * "poco.yuepai.function.shareurl". The page is reached through the ShareResultRunnable's owner
 * chain.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

import java.util.HashMap;

class ShareSendListener implements ShareReflect.OnSendListener {
	final ShareResultRunnable owner;

	ShareSendListener(ShareResultRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onSend(int type, boolean result, String msg) {

			// Other share types are ignored here. Success sends "0000" with no data, and failure
			// sends "1000" with msg or a fixed message when msg is null.
			if (type == ShareReflect.TYPE_SINA) {
				String callbackId = (String)this.owner.owner.owner.page.callbackIds.get("poco.yuepai.function.shareurl");
				if (callbackId != null) {
					HashMap data;
					if (result) {
						this.owner.owner.owner.page.jsBridge.callback(callbackId, "0000", null);
					} else {
						String str;
						if (msg != null) {
							str = msg;
						} else {
							str = "\u5206\u4eab\u5931\u8d25";
						}

						data = new HashMap();
						data.put("message", str);
						this.owner.owner.owner.page.jsBridge.callback(callbackId, "1000", data);
					}
				}
			}
	}
}

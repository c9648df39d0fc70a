/*
 * Handles the end of an image download for a share. A downloaded bitmap is turned into a thumbnail
 * and passed to page.shareToWeixin with false as the last argument. A failed download sends code
 * "1000" and a fixed message to the "poco.yuepai.function.shareurl" callback. Progress events are
 * ignored.
 */
package com.gardenix.common.webview;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

import java.util.HashMap;
import com.gardenix.utils.dn.DnImg;

class ShareImageAltListener implements DnImg.OnDnImgListener {
	final WebViewBridgeHandler owner;

	private final String shareTitle;

	private final String shareUrl;

	private final String shareImage;

	private final String shareContent;

	ShareImageAltListener(WebViewBridgeHandler webViewBridgeHandler, String title, String content, String url, String image) {
		this.owner = webViewBridgeHandler;
		this.shareTitle = title;
		this.shareContent = content;
		this.shareUrl = url;
		this.shareImage = image;
	}

	@Override
	public void onFinish(String url, String filePath, Bitmap bitmap) {
		// A null bitmap means the download failed. The page is told only when a shareurl callback
		// is registered.
		if (bitmap != null) {
			Bitmap thumb;
			// Images no larger than 150 in both width and height are used as they are. Otherwise
			// scaleBitmap gets the limit 150. Example: 150x100 is kept, while 300x200 is scaled.
			if (bitmap.getWidth() <= 150 && bitmap.getHeight() <= 150) {
				thumb = bitmap;
			} else {
				thumb = Utils.scaleBitmap(bitmap, 150);
			}

			this.owner.page.shareToWeixin(thumb, this.shareTitle, this.shareContent, this.shareUrl, this.shareImage, false);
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

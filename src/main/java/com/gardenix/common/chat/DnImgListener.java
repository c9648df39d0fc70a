/*
 * Receives finished thumbnail downloads and caches each bitmap in memory under its key. It then
 * passes the bitmap to each attached image row whose message thumb equals that key.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.dn.DnImg;

class DnImgListener implements DnImg.OnDnImgListener {
	final ChatPage page;

	DnImgListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onFinish(String s, String s1, Bitmap bitmap) {
		// A missing key or a failed bitmap is dropped without caching.
		if (s == null || bitmap == null) {
			return;
		}
		page.mMemoryCache.put(s, bitmap);
		// Only child views now attached to the list are scanned, and every matching row is
		// updated, not only the first.
		int count = page.mListView.getChildCount();
		for (int i = 0; i < count; i++) {
			View item = page.mListView.getChildAt(i);
			// Picture rows load their images through the file loader and are skipped here.
			if (item instanceof ChatPage.BaseAction && item instanceof ChatPage.ImageAction && !(item instanceof ImageMsgAction)) {
				MQTTChatMsg msg = ((ChatPage.BaseAction) item).getItemInfo();
				if (msg != null && s.equals(msg.thumb)) {
					((ChatPage.ImageAction) item).onLoadFinish(msg, bitmap);
				}
			}
		}
	}

	public void onProgress(String s, int i, int j) {
	}
}

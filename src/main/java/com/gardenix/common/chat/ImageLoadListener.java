/*
 * Passes file-loader progress and completion for image messages to the matching list row. Each
 * in-progress percentage text is kept in mUserInfoMap by message id and removed when loading or
 * progress finishes. Each callback scans the rows and stops at the first row whose message id
 * matches.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ImageLoadListener implements FileLoader.ImageLoadListener {
	final ChatPage page;

	ImageLoadListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
		page.mUserInfoMap.remove(msg.id);
		// The loop bound is the adapter's item count, but getChildAt returns null past the
		// attached children. A null fails instanceof, so those indices are skipped.
		int count = page.mListView.getCount();
		for (int i = 0; i < count; i++) {
			View item = page.mListView.getChildAt(i);
			if (item instanceof ChatPage.BaseAction && item instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction) item).getItemInfo().id)) {
				((ChatPage.ImageAction) item).onLoadFinish(msg, bitmap);
				break;
			}
		}
	}

	public void onProgress(MQTTChatMsg msg, int current, int total) {
		// Only unfinished reports are handled. A report where current has reached total is ignored
		// here.
		if (total > current) {
			// The percent is current/total scaled and truncated. For 512 of 2048, 0.25 × 10000 /
			// 100 gives 25. Because current < total, the result stays below 100.
			final int percent = (int) (1f * current / total * 10000 / 100);
			String strPercent = String.valueOf(percent) + "%";
			page.mUserInfoMap.put(msg.id, strPercent);
			int count = page.mListView.getCount();
			for (int i = 0; i < count; i++) {
				View item = page.mListView.getChildAt(i);
				if (item instanceof ChatPage.BaseAction && item instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction) item).getItemInfo().id)) {
					((ChatPage.ImageAction) item).onProgress(msg, percent);
					break;
				}
			}
		}
	}

	public void onProgressFinish(MQTTChatMsg msg) {
		page.mUserInfoMap.remove(msg.id);
		int count = page.mListView.getCount();
		for (int i = 0; i < count; i++) {
			View item = page.mListView.getChildAt(i);
			if (item instanceof ChatPage.BaseAction && item instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction) item).getItemInfo().id)) {
				((ChatPage.ImageAction) item).onProgressFinish(msg);
				break;
			}
		}
	}
}

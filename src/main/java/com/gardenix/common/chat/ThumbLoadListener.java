package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.FileLoader.ImageLoadListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Caches a loaded goods thumbnail and redraws the visible cards that show it.
 */
class ThumbLoadListener implements ImageLoadListener {
	final GoodsAction itemView;

	ThumbLoadListener(GoodsAction view) {
		itemView = view;
	}

	@Override
	public void onProgress(MQTTChatMsg msg, int progress, int totle) {}

	@Override
	public void onProgressFinish(MQTTChatMsg msg) {}

	@Override
	public void onLoadFinish(MQTTChatMsg msg, Bitmap bm) {
		// Cached by the thumb path, the same key GoodsAction looks up, so the rebinding
		// below finds the bitmap.
		itemView.chatPage.mMemoryCache.put(msg.thumb, bm);
		// refresh every visible goods card that shows this message
		int count = itemView.chatPage.mListView.getChildCount();
		for(int i = 0; i < count; i++) {
			View v = itemView.chatPage.mListView.getChildAt(i);
			// Only visible children are checked; recycled rows off screen will pick up the bitmap
			// from the cache when bound again.
			if(v instanceof GoodsAction && v instanceof BaseAction) {
				MQTTChatMsg tmp = ((BaseAction) v).getItemInfo();
				if(msg.id.equals(tmp.id)) {
					((BaseAction) v).setMqttChatMsg(msg);
				}
			}
		}
	}
}

/*
 * Shows a user's avatar once the image loader delivers a bitmap, whether from cache or after a
 * download.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ChatIconLoadListener implements DnImg.OnDnImgCacheListener {
	final ChatSettingPage page;
	
	ChatIconLoadListener(ChatSettingPage page) {
		this.page = page;
	}

	@Override
	public void onCache(String uri, String path, Bitmap bmp) {
		// A null uri or bitmap means nothing usable arrived, so the view keeps its current image.
		if(uri != null && bmp != null) {
			page.userIcon.setImageBitmap(bmp);
		}
	}

	@Override
	public void onFinish(String uri, String path, Bitmap bmp) {
		if(uri != null && bmp != null) {
			page.userIcon.setImageBitmap(bmp);
		}
	}

	/**
	 * Download progress is not shown.
	 */
	@Override
	public void onProgress(String uri, int downloaded, int total) {

	}
}

/*
 * When a pressed-icon download finishes, caches the bitmap under its URL and sets it on the button
 * with whatever normal icon is cached.
 */
package com.gardenix.v300.hot;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PressIconDownloadListener implements OnDnImgListener {
	final IndexItemButton button;
	
	PressIconDownloadListener(IndexItemButton button) {
		this.button = button;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		button.page.memoryCache.put(url, bitmap);
		// The normal icon comes from the cache and may still be null if its download has not
		// finished.
		button.setButtonImage(button.page.memoryCache.get(button.icon), bitmap);
	}

	@Override
	public void onProgress(String url, int pro, int max) {
		
	}
}

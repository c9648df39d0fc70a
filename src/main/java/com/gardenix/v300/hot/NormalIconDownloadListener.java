/*
 * When a normal-icon download finishes, caches the bitmap under its URL and sets it on the button
 * with whatever pressed icon is cached.
 */
package com.gardenix.v300.hot;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class NormalIconDownloadListener implements OnDnImgListener {
	final IndexItemButton button;
	
	NormalIconDownloadListener(IndexItemButton button) {
		this.button = button;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		button.page.memoryCache.put(url, bitmap);
		// The pressed icon comes from the cache and may still be null if its download has not
		// finished.
		button.setButtonImage(bitmap, button.page.memoryCache.get(button.pressIcon));
	}

	@Override
	public void onProgress(String url, int pro, int max) {
		
	}
}

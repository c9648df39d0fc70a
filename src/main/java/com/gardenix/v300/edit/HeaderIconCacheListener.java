/*
 * Sets the edit page's header icon from the image loader, whether the bitmap comes from the cache
 * or a finished download.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class HeaderIconCacheListener implements OnDnImgCacheListener {

	final EditPage page;

	HeaderIconCacheListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String key, String localPath, Bitmap cachedBitmap) {
		if (cachedBitmap != null)
			page.infoItem.setHeaderIcon(cachedBitmap);
	}

	@Override
	public void onCache(String key, String localPath, Bitmap cachedBitmap) {
		if (cachedBitmap != null)
			page.infoItem.setHeaderIcon(cachedBitmap);
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void onProgress(String key, int pos, int fileLen) {}
}

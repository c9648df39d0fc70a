package com.gardenix.v300.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Sets the user's avatar once it has loaded; a result for another URL is ignored.
 */
class IconLoadCallback implements DnImg.OnDnImgListener {
	final ModelCardPage page;
	private final String url;

	IconLoadCallback(ModelCardPage page, String url) {
		this.page = page;
		this.url = url;
	}

	@Override
	public void onFinish(String key, String file, Bitmap bitmap) {
		if (bitmap != null && url != null && url.equals(key)) {
			page.avatarImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String key, int downloadSize, int totalSize) {
	}
}

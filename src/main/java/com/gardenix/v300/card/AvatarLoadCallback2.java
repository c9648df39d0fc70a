package com.gardenix.v300.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Sets the user's avatar once it has loaded; a result for another URL is ignored.
 */
class AvatarLoadCallback2 implements DnImg.OnDnImgListener {
	final CameramanCardPage page;
	private final String url;

	AvatarLoadCallback2(CameramanCardPage page, String url) {
		this.page = page;
		this.url = url;
	}

	@Override
	public void onFinish(String key, String file, Bitmap bitmap) {
		if (bitmap != null && url != null && url.equals(key)) {
			page.avatarView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String key, int downloadSize, int totalSize) {
	}
}

/*
 * Receives the avatar download result for one AccountItemView and shows the bitmap. Progress is
 * ignored, and a null bitmap leaves the placeholder in place.
 */
package com.gardenix.common.login;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class AvatarImageLoadListener implements DnImg.OnDnImgListener {
	final AccountItemView accountItem;

	AvatarImageLoadListener(AccountItemView accountItem) {
		this.accountItem = accountItem;
	}
	
	@Override
	public void onProgress(String url, int cur, int total) {
	}

	@Override
	public void onFinish(String url, String filename, Bitmap bitmap) {
		if (bitmap != null) {
			accountItem.avatar.setImageBitmap(bitmap);
		}
	}
}

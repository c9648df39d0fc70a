/*
 * Receives the level icon download result for one AccountItemView and shows it. Progress is
 * ignored, and a null bitmap leaves the grey background.
 */
package com.gardenix.common.login;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class LevelImageLoadListener implements DnImg.OnDnImgListener {
	final AccountItemView accountItem;

	LevelImageLoadListener(AccountItemView accountItem) {
		this.accountItem = accountItem;
	}

	@Override
	public void onProgress(String url, int cur, int total) {
	}

	@Override
	public void onFinish(String url, String filename, Bitmap bitmap) {
		if (null != bitmap) {
			accountItem.levelImage.setImageBitmap(bitmap);
		}
	}
}

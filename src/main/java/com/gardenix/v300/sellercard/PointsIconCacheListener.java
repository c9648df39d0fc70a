/*
 * Sets the level icon on the home page as the loader reports it, and ignores results for any key
 * other than the current pageInfo.pointsIcon.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class PointsIconCacheListener implements OnDnImgCacheListener {

	final ConsumerHomePage page;

	PointsIconCacheListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onCache(String key, String filePath, Bitmap bitmap) {
		if (page.pageInfo != null && key.equals(page.pageInfo.pointsIcon)) {
			page.levelIcon.setImageBitmap(bitmap);
		}

	}

	@Override
	public void onFinish(String key, String filePath, Bitmap bitmap) {
		// A finished load without a bitmap keeps the icon already shown, whereas onCache has no
		// such check.
		if (bitmap == null) {
			return;
		}
		if (page.pageInfo != null && key.equals(page.pageInfo.pointsIcon)) {
			page.levelIcon.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String key, int cur, int total) {

	}

}

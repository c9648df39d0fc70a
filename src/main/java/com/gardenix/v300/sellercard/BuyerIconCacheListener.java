/*
 * Puts the buyer's icon into the home page avatar as the image loader reports it, and drops any
 * result whose key no longer matches the page's current icon URL.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class BuyerIconCacheListener implements OnDnImgCacheListener {

	final ConsumerHomePage page;

	BuyerIconCacheListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onCache(String key, String filePath, Bitmap bitmap) {
		if (page.pageInfo != null && key.equals(page.pageInfo.icon)) {
			page.avatar.setImageBitmap(bitmap);
		}

	}

	@Override
	public void onFinish(String key, String filePath, Bitmap bitmap) {
		// A finished load with no bitmap keeps the avatar already shown, whereas onCache applies
		// its bitmap without this check.
		if (bitmap == null) {
			return;
		}
		if (page.pageInfo != null && key.equals(page.pageInfo.icon)) {
			page.avatar.setImageBitmap(bitmap);
		}

	}

	@Override
	public void onProgress(String key, int cur, int total) {

	}

}

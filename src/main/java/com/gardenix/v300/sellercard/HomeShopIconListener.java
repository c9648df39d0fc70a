/*
 * Shows the shop icon in the HomePage avatar image once DnImg delivers it, whether from a fresh
 * download or from cache.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class HomeShopIconListener implements DnImg.OnDnImgCacheListener {
	final HomePage page;
	
	HomeShopIconListener(HomePage homePage) {
		this.page = homePage;
	}

	@Override
	public void onProgress(String url, int progress, int totalSize) {
		
	}

	@Override
	public void onFinish(String url, String fileDirpath, Bitmap bitmap) {
		// The bitmap is applied only while the URL still equals pageInfo.icon; a null pageInfo or
		// an older URL is ignored.
		if (page.pageInfo != null && url.equals(page.pageInfo.icon)) {
			page.avatarImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCache(String url, String fileDirpath, Bitmap bitmap) {
		if (page.pageInfo != null && url.equals(page.pageInfo.icon)) {
			page.avatarImage.setImageBitmap(bitmap);
		}
	}
}

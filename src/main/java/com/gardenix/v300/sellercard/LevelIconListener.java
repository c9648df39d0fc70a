/*
 * Shows the level icon in the HomePage small avatar image once DnImg delivers it, whether from a
 * fresh download or from cache.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class LevelIconListener implements DnImg.OnDnImgCacheListener {
	final HomePage page;

	LevelIconListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onProgress(String url, int progress, int totalSize) {

	}

	@Override
	public void onFinish(String url, String fileDirpath, Bitmap bitmap) {
		// The bitmap is applied only while the URL still equals pageInfo.levelIcon; a null
		// pageInfo or an older URL is ignored.
		if (page.pageInfo != null && url.equals(page.pageInfo.levelIcon)) {
			page.smallAvatarImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCache(String url, String fileDirpath, Bitmap bitmap) {
		if (page.pageInfo != null && url.equals(page.pageInfo.levelIcon)) {
			page.smallAvatarImage.setImageBitmap(bitmap);
		}
	}
}

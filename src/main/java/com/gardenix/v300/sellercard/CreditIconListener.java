/*
 * Shows the seller's credit icon on the HomePage once DnImg delivers it, whether from a fresh
 * download or from cache.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CreditIconListener implements DnImg.OnDnImgCacheListener {
	final HomePage page;

	CreditIconListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onProgress(String url, int progress, int totalSize) {

	}

	@Override
	public void onFinish(String url, String fileDirpath, Bitmap bitmap) {
		// The bitmap is applied only while the URL still equals pageInfo.creditIcon; a null
		// pageInfo or an older URL is ignored.
		if (page.pageInfo != null && url.equals(page.pageInfo.creditIcon)) {
			page.creditIcon.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCache(String url, String fileDirpath, Bitmap bitmap) {
		if (page.pageInfo != null && url.equals(page.pageInfo.creditIcon)) {
			page.creditIcon.setImageBitmap(bitmap);
		}
	}
}

/*
 * Download callback that puts a finished DnImg bitmap on the HomePage cover image.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class BackgroundImageListener implements DnImg.OnDnImgListener {
	final HomePage page;

	BackgroundImageListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onProgress(String url, int progress, int totalSize) {

	}

	@Override
	public void onFinish(String url, String fileDirPath, Bitmap bitmap) {
		// Results for a URL that no longer matches pageInfo.bgImg are dropped, so a stale download
		// cannot replace a newer background.
		if (page.pageInfo != null && url.equals(page.pageInfo.bgImg)) {
			page.coverImage.setImageBitmap(bitmap);
		}
	}
}

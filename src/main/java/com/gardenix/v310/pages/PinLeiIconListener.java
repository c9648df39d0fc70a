/*
 * Receives a finished image download and sets the bitmap as the title bar icon of the PinLeiPage;
 * progress callbacks are ignored.
 */
package com.gardenix.v310.pages;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PinLeiIconListener implements OnDnImgListener {
	final PinLeiPage page;

	PinLeiIconListener(final PinLeiPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String localPath, Bitmap bitmap) {
		page.ttBar.setIcon(bitmap);
	}

	@Override
	public void onProgress(String url, int cur, int total) {
	}
}

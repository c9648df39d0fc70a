/*
 * Puts a downloaded image into the dialog's avatar view. A cache hit and a finished download both
 * set it, and progress reports are ignored.
 */
package com.gardenix.v300.ticketlist;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;
import com.gardenix.utils.dn.DnImg;

class QrCodeImageCacheListener implements DnImg.OnDnImgCacheListener {
	final ShowQRCodeDialog dialog;

	QrCodeImageCacheListener(final ShowQRCodeDialog owner) {
		dialog = owner;
	}
	
	@Override
	public void onCache(String url, String srcPath, Bitmap bitmap) {
		// A null bitmap leaves the current image in place.
		if (bitmap != null) {
			dialog.avatarImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFinish(String url, String srcPath, Bitmap bitmap) {
		if (bitmap != null) {
			dialog.avatarImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int downloadSize, int totalSize) {
	}
}

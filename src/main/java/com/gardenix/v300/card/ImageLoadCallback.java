package com.gardenix.v300.card;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts a loaded thumbnail into the photo view registered under its URL in page.thumbViews.
 */
class ImageLoadCallback implements DnImg.OnDnImgListener {
	final ModelCardPage page;

	ImageLoadCallback(ModelCardPage page) {
		this.page = page;
	}

	@Override
	public void onFinish(String url, String file, Bitmap bitmap) {
		ImageView view = (ImageView) page.thumbViews.get(url);
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int downloadSize, int totalSize) {
	}
}

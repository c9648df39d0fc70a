/*
 * Receives a finished image download for a recommended goods card and puts the bitmap into the
 * card's rounded image.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsCardImageListener implements OnDnImgListener {
	final GoodsCardView card;

	GoodsCardImageListener(GoodsCardView gcv) {
		card = gcv;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// If no bitmap came back, the card keeps the default icon that setGoodsInfo put there
		// before starting the download.
		if (bitmap != null) {
			card.roundImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int curSize, int totalSize) {
	}
}

/*
 * Handles the result of an image download for one favorite-service row. It stores the bitmap, or a
 * bundled fallback when the download gave none, in the list's shared cache keyed by URL, and puts
 * it in the row's image view.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class FavoriteItemImageListener implements OnDnImgListener {
	final FavoriteServiceItemView itemView;

	FavoriteItemImageListener(FavoriteServiceItemView fsiv) {
		itemView = fsiv;
	}

	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		if (bitmap != null) {
			itemView.favoriteList.bitmapCache.put(url, bitmap);
			// The row may have been bound to other goods while the download ran, so a downloaded
			// image is shown only if the row still points at this URL.
			if (itemView.goodsInfo != null && itemView.goodsInfo.image.equals(url)) {
				itemView.imageView.setImageBitmap(bitmap);
			}
		} else {
			// When no bitmap came back, a bundled resource is decoded and cached under the URL, so
			// later binds of the same URL get it from the cache without another download.
			Bitmap defaultBitmap = BitmapFactory.decodeResource(
					itemView.getResources(), 2130837783);
			itemView.favoriteList.bitmapCache.put(url, defaultBitmap);
			itemView.imageView.setImageBitmap(defaultBitmap);
		}
	}

	@Override
	public void onProgress(String url, int curSize, int totalSize) {
	}
}

/*
 * Caches a downloaded comment thumbnail by URL and sets it on its view only if the view's
 * ImageInfo still points at that thumbnail, so a view rebound to another image ignores late
 * results.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class CommentImageLoadListener implements OnDnImgListener {
	
	final CommentImageView owner; 
	
	CommentImageLoadListener(CommentImageView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {

		owner.owner.page.cache.put(url, bitmap);
		if (owner.imageInfo != null) {
			if (url != null && url.equals(owner.imageInfo.thumb)) {
				owner.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onProgress(String url, int cur, int total) {

	}

}

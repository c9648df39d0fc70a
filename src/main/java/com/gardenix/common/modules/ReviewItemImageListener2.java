/*
 * Receives finished image downloads for one review item and ignores progress updates.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ReviewItemImageListener2 implements OnDnImgListener {
	final ModuleReviewListAdapter.ReviewItem item;
	
	ReviewItemImageListener2(ModuleReviewListAdapter.ReviewItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(String url, int bytesCurrent, int bytesTotal) {
	}

	@Override
	public void onFinish(String url, String filename, Bitmap bm) {
		// The bitmap is applied only if the item still holds a non-empty imageUrl equal to the
		// downloaded url, so a download for a url the item no longer holds is dropped.
		if (!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.equals(url))
			item.image.setImageBitmap(bm);
	}

}

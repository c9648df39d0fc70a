/*
 * Sets a finished bitmap on a ModuleBigImgListAdapter.ReviewItem's image view when the URL it was
 * downloaded from is the item's current imageUrl.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.common.modules.ModuleBigImgListAdapter.ReviewItem;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ReviewItemImageListener implements OnDnImgListener {

	final ReviewItem item;

	ReviewItemImageListener(ReviewItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(String url, int progress, int total) {
	}
	
	@Override
	public void onFinish(String url, String filePath, Bitmap bitmap) {
		// The isEmpty check makes a missing imageUrl ignore every result, and calling equals on
		// imageUrl rather than on url also tolerates a null url.
		if(!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.equals(url))
			item.image.setImageBitmap(bitmap);
	}
}

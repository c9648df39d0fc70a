/*
 * Applies a downloaded bitmap to a ModuleRecommendListItemView only when the view's current
 * imageUrl is non-empty and equals the URL that finished, so results for an earlier banner are
 * dropped.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ModuleRecommendListItemImageListener implements OnDnImgListener {
	final ModuleRecommendListItemView item;
	
	ModuleRecommendListItemImageListener(ModuleRecommendListItemView item) {
		this.item = item;
	}
	
	@Override
	public void onProgress(String originalPath, int totalLength, int progress) {
		
	}
	
	@Override
	public void onFinish(String originalPath, String path, Bitmap bitmap) {
		if(!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.equals(originalPath)) {
			item.image.setImageBitmap(bitmap);
		}
	}
}

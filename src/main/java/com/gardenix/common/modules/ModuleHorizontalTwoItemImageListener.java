/*
 * Shows a finished download on a ModuleHorizontalTwoItemView only if the view still holds the
 * banner whose URL was requested; progress is ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ModuleHorizontalTwoItemImageListener implements OnDnImgListener {
	final ModuleHorizontalTwoItemView itemView;
	
	ModuleHorizontalTwoItemImageListener(ModuleHorizontalTwoItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
	public void onProgress(String originalPath, int totalLength, int progress) {
		
	}
	
	@Override
	public void onFinish(String originalPath, String path, Bitmap bitmap) {
		if(originalPath.equals(itemView.banner.imageUrl)) {
			// Removes the background that bind set, so it does not show around the bitmap.
			itemView.imageView.setBackgroundResource(0);
			itemView.imageView.setImageBitmap(bitmap);
		}
	}
}

package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the downloaded bitmap on the row's icon.
 */
class ModuleListItemImageListener implements OnDnImgListener {
	final ModuleListItemView item;
	
	ModuleListItemImageListener(ModuleListItemView item) {
		this.item = item;
	}
	
	@Override
	public void onProgress(String originalPath, int totalLength, int progress) {
		
	}
	
	@Override
	public void onFinish(String originalPath, String path, Bitmap bitmap) {
		// A null path is accepted without comparison; otherwise the bitmap is dropped if the row
		// now shows another banner or the header.
		if(originalPath == null || item.banner != null && originalPath.equals(item.banner.imageUrl))
			item.image.setImageBitmap(bitmap);
	}
}

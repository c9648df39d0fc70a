/*
 * Receives thumbnail downloads for one FindPhotosImageCell. It applies a bitmap only while the url
 * still equals the cell's current thumb, so a rebound cell ignores earlier downloads.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class FindPhotosImageLoadListener implements OnDnImgListener {
	
	final FindPhotosImageCell holder;
	
	FindPhotosImageLoadListener(FindPhotosImageCell holder) {
		this.holder = holder;
	}

	@Override
	public void onProgress(String url, int downloadSize, int totalSize) {
		
	}

	@Override
	public void onFinish(String url, String path, Bitmap bmp) {
		if (url.equals(holder.imageInfo.thumb)) {
			holder.thumbView.setImageBitmap(bmp);
		}
	}

}

/*
 * Sets the thumbnail on the UI thread only if the builder's viewMap still maps this image to the
 * same ImageView, so a view reused for another image is not overwritten by a late result.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class ThumbUiUpdate implements Runnable {
	Bitmap bitmap;
	ImageInfo imageInfo;
	ImageView imageView;
	final ThumbBuilder builder;
	
	public ThumbUiUpdate(ThumbBuilder builder, ImageInfo info, Bitmap bmp, ImageView view) {
		this.builder = builder;
		imageInfo = info;
		bitmap = bmp;
		imageView = view;
	}
	@Override
	public void run() {
		if (builder.viewMap.get(imageInfo) == imageView){
			imageView.setImageBitmap(bitmap);
		}
	}
}

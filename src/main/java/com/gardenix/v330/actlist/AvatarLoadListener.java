/*
 * Puts a downloaded avatar bitmap into the image view captured at construction, ignoring the URL
 * and progress; UserListAdapter makes one per getView call.
 */
package com.gardenix.v330.actlist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class AvatarLoadListener implements OnDnImgListener {
	final UserListAdapter adapter;
	private final ImageView imageView;

	AvatarLoadListener(UserListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onProgress(String url, int length, int totallength) {
	}

	@Override
	public void onFinish(String url, String filePath, Bitmap bitmap) {
		this.imageView.setImageBitmap(bitmap);
	}
}

package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PropertyImageLoadListener implements OnDnImgListener {
	final PropertyChoosePage owner;
	private final String url;

	PropertyImageLoadListener(PropertyChoosePage owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onProgress(String s, int i, int i1) {
	}

	@Override
	public void onFinish(String s, String s1, Bitmap bitmap) {
		// The URL is captured when the request is made, so the image is only set for the request
		// this listener was created for.
		if(this.url.equals(s))
			owner.image.setImageBitmap(bitmap);
	}
}

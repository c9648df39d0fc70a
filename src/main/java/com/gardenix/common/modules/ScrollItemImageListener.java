/*
 * Receives finished downloads for one scroll tile and ignores progress updates.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ScrollItemImageListener implements OnDnImgListener {
	final ScrollSmallImgItemView owner;
	ScrollItemImageListener(ScrollSmallImgItemView owner) { 
		this.owner = owner;
	}

	public void onFinish(String url, String filename, Bitmap bm) {
		// The bitmap is set only if the url matches the info currently stored on the tile, so a
		// finished download for earlier info is discarded.
		if (url.equals(owner.info.imageUrl)) {
			owner.image.setImageBitmap(bm);
		}
	};
	
	public void onProgress(String url, int bytesCurrent, int bytesTotal) {
	};
}

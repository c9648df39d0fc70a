/*
 * Puts every non-null finished bitmap into the holder BigPictureBannerView's coverImage without
 * comparing URLs, so whichever download finishes last sets the cover; progress callbacks are
 * ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ModuleImageListener implements OnDnImgListener {

	final BigPictureBannerView holder;
    ModuleImageListener(BigPictureBannerView holder)
    {
    	this.holder = holder;
    }

	@Override
	public void onProgress(String url, int downloadedBytes,	int totalByte) {
	}

	@Override
	public void onFinish(String url, String imgPathString, Bitmap bitmap) {
		if(bitmap != null) {
			holder.coverImage.setImageBitmap(bitmap);
		}
	}

};

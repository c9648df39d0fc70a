/*
 * Delivers a downloaded thumbnail to each gallery page whose image has that thumb URL.
 */
package com.gardenix.v330.actlist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ThumbLoadListener implements OnDnImgListener {
	final ActivityImagePager gallery;

    ThumbLoadListener(ActivityImagePager gallery) {
        this.gallery = gallery;
    }
    
	@Override
	public void onProgress(String url, int total, int nowBytes) {
		
	}

	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {
		// URL matching lets one listener find its page. An image whose view isn't created yet is
		// skipped, and two images sharing a URL both get the bitmap.
		for (int i = 0; i < gallery.images.size(); i++) {
			if (((ImageStore.ImageInfo)gallery.images.get(i)).thumb != null
					&& ((ImageStore.ImageInfo)gallery.images.get(i)).thumb.equals(url)
					&& gallery.imageViews.size() > i && gallery.imageViews.get(i) != null) {
				((ImageView)gallery.imageViews.get(i)).setImageBitmap(bitmap);
			}
		}
	}
}

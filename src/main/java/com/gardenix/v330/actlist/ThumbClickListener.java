/*
 * Opens an image browser page over all gallery images, starting at the page last recorded in
 * currentIndex.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class ThumbClickListener implements android.view.View.OnClickListener {
	final ActivityImagePager gallery;

    ThumbClickListener(ActivityImagePager gallery) {
        this.gallery = gallery;
    }
    
	public void onClick(View v) {
		if (gallery.images.size() > 0) {
			int idx = 0;
			// Falls back to the first image when currentIndex is outside the list; index 5 with 3
			// images gives 0.
			if (gallery.images.size() > gallery.currentIndex)
				idx = gallery.currentIndex;
			
			ImageInfo[] images = new ImageInfo[gallery.images.size()];
			for (int i = 0; i < gallery.images.size(); i++) {
				if (gallery.images.get(i) != null)
					images[i] = (ImageInfo)gallery.images.get(i);
			}
			
			// Nothing opens unless the chosen entry exists and has its image field set; null
			// entries stay null in the copied array.
			if (idx < images.length && images[idx] != null && images[idx].image != null) {
				ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(gallery.getContext());
				imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
				imageBrowser.setImages(images, idx);
				Main.getInstance().popupPage(imageBrowser);
			}
		}
	}
}

/*
 * Opens the page's photo gallery in an image browser at the tapped photo, which is identified by
 * its ImageInfo tag.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class HomeImageClickListener implements OnClickListener {

	final ConsumerHomePage page;

	HomeImageClickListener(ConsumerHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (page.pageInfo == null || page.pageInfo.mImgs == null) {
			return;
		}

		if (v instanceof ImageView && v.getTag() != null && v.getTag() instanceof ImageInfo) {
			ImageInfo selectedImg = (ImageInfo) v.getTag();
			int selectedIndex = 0;
			ImageInfo[] imgs = new ImageInfo[page.pageInfo.mImgs.size()];
			for (int i = 0; i < page.pageInfo.mImgs.size(); ++i) {
				ImageInfo img = page.pageInfo.mImgs.get(i);
				// Null entries in mImgs stay null in the array. Selection matches by thumb URL, so
				// for thumbs [a, b, c] a tap on b gives index 1, and with no match the index stays
				// 0.
				if (img != null) {
					imgs[i] = img;
					if (selectedImg.thumb.equals(img.thumb)) {
						selectedIndex = i;
					}
				}
			}
			// With an empty mImgs the array has length 0 and nothing opens. The browser also stays
			// closed when the selected entry's image is null.
			if (selectedIndex < imgs.length) {
				if (imgs[selectedIndex].image != null) {
					ImageBrowserNoTitle imagesbrowser = new ImageBrowserNoTitle(page.getContext());
					imagesbrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
					imagesbrowser.setImages(imgs, selectedIndex);
					Main.getInstance().popupPage(imagesbrowser);
				}
			}
		}

	}

}

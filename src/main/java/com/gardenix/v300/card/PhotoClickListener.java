package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.util.Iterator;
import java.util.Map;

/**
 * Opens the image browser over all of the card's photos, starting at the tapped one; the tapped
 * view is found among page.thumbViews by its thumbnail URL.
 */
class PhotoClickListener implements View.OnClickListener {
	final ModelCardPage page;

	PhotoClickListener(ModelCardPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.cardInfo == null || page.cardInfo.imgs == null || page.cardInfo.imgs.size() == 0) {
			return;
		}
		String thumb = null;
		Iterator iter = page.thumbViews.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (entry.getValue() == v) {
				thumb = (String) entry.getKey();
				break;
			}
		}
		int size = page.cardInfo.imgs.size();
		ImageStore.ImageInfo[] images = new ImageStore.ImageInfo[size];
		int index = 0;
		for (int i = 0; i < size; i++) {
			images[i] = (ImageStore.ImageInfo) page.cardInfo.imgs.get(i);
			if (thumb != null && thumb.equals(images[i].thumb)) {
				index = i;
			}
		}
		ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(page.getContext());
		imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
		imageBrowser.setImages(images, index);
		Main.getInstance().popupPage(imageBrowser);
	}
}

/*
 * Opens a full-screen image browser over all images in the detail rich text, starting at the
 * clicked one.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;

class ImageClickListener implements RichTextView.ImgClickListener {
	final ActivityDetailPage page;

	ImageClickListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onClickImg(String url) {
		if (url != null) {
			String[] images = page.detailRichText.getImages();
			// The index stays 0 when the list is null or the URL is not found, so the browser then
			// starts at the first image. For example, images [a, b, c] with url b give index 1.
			int index = 0;
			if (images != null) {
				for (int i = 0; i < images.length; ++i) {
					String item = images[i];
					if (item.equals(url)) {
						index = i;
						break;
					}
				}
			}
			ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(page.getContext());
			// Images downloaded from the browser are saved under this directory on the SD card
			// path.
			imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/local/pageimgcache");
			imageBrowser.setImages(images, index);
			Main.getInstance().popupPage(imageBrowser);
		}
	}
}

package com.gardenix.v330.actlist;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;

class ImageClickListenerReview implements RichTextView.ImgClickListener {
	final ActivityDetailPage page;

	ImageClickListenerReview(ActivityDetailPage activityDetailPage) {
		page = activityDetailPage;
	}

	/**
	 * Opens the image browser at the tapped image; if the url is not found among the page images,
	 * it starts at index 0.
	 */
	@Override
	public void onClickImg(String url) {
		if (url != null) {
			String[] imgs = page.reviewRichText.getImages();
			int pos = 0;
			if (imgs != null) {
				for (int i = 0; i < imgs.length; i++) {
					// Assumes no null entries in the images array, since equals is called on each
					// entry.
					if (imgs[i].equals(url)) {
						pos = i;
						break;
					}
				}
			}
			ImageBrowserNoTitle imageBrowserNoTitle = new ImageBrowserNoTitle(page.getContext());
			imageBrowserNoTitle.setDownloadDir(Utils.getSdcardPath() + "/YueYue/local/pageimgcache");
			imageBrowserNoTitle.setImages(imgs, pos);
			Main.getInstance().popupPage(imageBrowserNoTitle);
		}
	}
}

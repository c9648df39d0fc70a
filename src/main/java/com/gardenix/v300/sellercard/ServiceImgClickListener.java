/*
 * Opens a full-screen image browser for an image tapped in the detail rich text, starting at that
 * image's position among all of the rich text's images.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView.ImgClickListener;
import com.gardenix.utils.Utils;

class ServiceImgClickListener implements ImgClickListener{
	final ServiceDetailPage page;
	ServiceImgClickListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onClickImg(String url) {
		if(url != null){
			int defaultPos = 0;
			String[] imgUrls = page.detailRichText.getImages();
			if(imgUrls != null){
				// The first matching URL wins; with no match or no image list, the browser starts
				// at index 0.
				for(int i = 0; i < imgUrls.length; i++){
					if(imgUrls[i].equals(url)){
						defaultPos = i;
						break;
					}
				}
			}
			ImageBrowserNoTitle dlePage = new ImageBrowserNoTitle(page.getContext());
			
			String downloadDir = Utils.getSdcardPath() + "/YueYue/local/pageimgcache";
			dlePage.setDownloadDir(downloadDir);
			dlePage.setImages(imgUrls, defaultPos);
			Main.getInstance().popupPage(dlePage);
		}
	}
}

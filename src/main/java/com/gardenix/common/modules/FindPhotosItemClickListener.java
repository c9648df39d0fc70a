/*
 * Handles taps on a whole FindPhotosItemView row. A row with an itemLink opens that link.
 * Otherwise, a row with images opens an image browser page over copies of its images, with
 * optional ad info and the row's share info.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.CtrImageInfo;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.v391.findpage.ImageBrowserPage;

class FindPhotosItemClickListener implements View.OnClickListener {
	
	final FindPhotosItemView host;
	
	FindPhotosItemClickListener(FindPhotosItemView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.itemInfo == null) {
			return;
		}
		
		if (host.itemInfo.itemLink != null) {
			Main.getInstance().openLink(host.itemInfo.itemLink);
		} else if (host.itemInfo.imgItems != null) {
			// Each entry gets a fresh CtrImageInfo with image, thumb, title and describe copied,
			// so the page holds its own objects rather than the row's list items.
			CtrImageInfo []images = new CtrImageInfo[host.itemInfo.imgItems.size()];
			for (int i=0; i<host.itemInfo.imgItems.size(); i++) {
				images[i] = new CtrImageInfo();
				images[i].image = ((CtrImageInfo) host.itemInfo.imgItems.get(i)).image;
				images[i].thumb = ((CtrImageInfo) host.itemInfo.imgItems.get(i)).thumb;
				images[i].title = ((CtrImageInfo) host.itemInfo.imgItems.get(i)).title;
				images[i].describe = ((CtrImageInfo) host.itemInfo.imgItems.get(i)).describe;
			}
			
			ImageBrowserPage page = (ImageBrowserPage)PageLoader.loadPage(PageLoader.PAGE_IMAGES_BROWSER, host.getContext());
			page.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
			// Index 0 opens the browser at the first image, because the listener sits on the row,
			// not on single cells.
			page.setImages(images, 0);
			if (host.itemInfo.mADItems != null) {
				page.setAdPageInfo(host.itemInfo.mADItems);
			}
			page.setShareInfo(host.itemInfo.shareInfo);
			Main.getInstance().popupPage(page);
		}
	}

}

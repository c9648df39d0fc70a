/*
 * Opens a full-screen image browser when an article picture is tapped, starting at the tapped
 * image within the page's image list. The tapped info must be an element of page.imgItems. If
 * indexOf finds nothing, the tap does nothing. Browsed images download into a fixed folder on the
 * sdcard.
 */
package com.gardenix.v391.findpage;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.modules.ModuleFindContentArticalPictureAdapter.OnImageClickListener;
import com.gardenix.common.serverapi.PageDataInfo.CtrImageInfo;
import com.gardenix.utils.Utils;

class FindContentImageClickListener implements OnImageClickListener{

	final FindContentPage page;
	
	FindContentImageClickListener(FindContentPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(CtrImageInfo info) {
		if (info != null) {
			int position = page.imgItems.indexOf(info);
			if (position != -1) {
				ImageBrowserNoTitle imageBrowserPage = new ImageBrowserNoTitle(page.getContext());
				imageBrowserPage.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/webimgcache");
				imageBrowserPage.setImages((CtrImageInfo[]) page.imgItems.toArray(new CtrImageInfo[page.imgItems.size()]), position);
				Main.getInstance().popupPage(imageBrowserPage);
			}
		}
	}
}

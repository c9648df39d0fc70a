/*
 * Keeps the page in step with the viewer by passing the new position to showPage whenever the user
 * switches images.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.photopicker.ImageViewer.OnSwitchListener;

class ImageBrowserSwitchListener implements OnSwitchListener{

	final ImageBrowserPage page;
	
	ImageBrowserSwitchListener(ImageBrowserPage page){
		this.page = page;
	}
	
	@Override
	public void onSwitch(ImageInfo info, int curPos) {
		page.showPage(curPos);
	}
}

/*
 * When the scroller switches images, stores the new index for the click listener, refreshes the
 * indicators and title, then notifies the optional imageSwitchListener.
 */
package com.gardenix.common.modules;

import com.gardenix.v300.hot.ImgScroller.OnImageSwitchListener;

class ModuleImgScrollerSwitchListener implements OnImageSwitchListener {
	final ModuleImgScrollerHolderView view;
	
	ModuleImgScrollerSwitchListener(ModuleImgScrollerHolderView view) {
		this.view = view;
	}
	
	@Override
	public void onSwitch(int prev, int curr) {
		view.currentIndex = curr;
		view.updateIndicators(prev, curr);
		view.updateTitle(curr);
		if(view.imageSwitchListener != null) {
			view.imageSwitchListener.onImageSwitch(curr);
		}
	}
	
}

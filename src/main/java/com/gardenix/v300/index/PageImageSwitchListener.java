/*
 * Keeps CategoryPage.currentBannerIndex in step with the banner scroller, so a tap on the banner
 * opens the link of the image now displayed.
 */
package com.gardenix.v300.index;

import com.gardenix.v300.hot.ImgScrollerHolder.ImageSwitchListener;

class PageImageSwitchListener implements ImageSwitchListener {
    final CategoryPage page;
    
    PageImageSwitchListener (CategoryPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onImageSwitch(int index) {
        page.currentBannerIndex = index;
    }
    
}

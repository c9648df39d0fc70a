/*
 * Opens the link of the top banner now on screen when the banner scroller is tapped; the index
 * comes from currentBannerIndex, which PageImageSwitchListener keeps updated, and clicks on any
 * other view are ignored.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class BannerClickListener implements View.OnClickListener {
    final CategoryPage page;
    
    BannerClickListener (CategoryPage page) {
        this.page = page;
    }


    @Override
    public void onClick(View v) {
        if (v == page.imgScrollerHolder) {
            Link link = ((BannerInfo)page.topBanners.get(page.currentBannerIndex)).link;
            if (link != null) {
                Main.getInstance().openLink(link);
            }
        } 
    }
    
}

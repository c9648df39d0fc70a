/*
 * Handles a click on a category banner: if the banner has a non-null link, it asks the Main
 * singleton to open it. Otherwise the click does nothing.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class BannerClickListener2 implements View.OnClickListener {
    final BannerItemView bannerView;
    private final BannerInfo banner;

    BannerClickListener2(BannerItemView bannerItemView, BannerInfo bannerInfo) {
        this.bannerView = bannerItemView;
        this.banner = bannerInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.banner.link != null) {
            Main.getInstance().openLink(this.banner.link);
        }
    }
}

/*
 * Opens the link of the banner whose BannerInfo is stored as the clicked view's tag. A null tag or
 * a null link makes the click do nothing.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class MineBannerClickListener implements View.OnClickListener {
    final MinePage page;

    MineBannerClickListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        BannerInfo bannerInfo = (BannerInfo) view.getTag();
        if (bannerInfo != null && bannerInfo.link != null) {
            Main.getInstance().openLink(bannerInfo.link);
        }
    }
}

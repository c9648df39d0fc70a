/*
 * Click handler for a banner. It opens the banner's link through the app's main instance when a
 * link is set, and does nothing when the link is null.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class BannerClickListener
    implements android.view.View.OnClickListener
{

    final BannerView banner;
    private final BannerInfo info;

    BannerClickListener(BannerView bannerview, BannerInfo bannerinfo)
    {
        banner = bannerview;
        info = bannerinfo;
    }

    public void onClick(View view)
    {
        if (info.link != null)
            Main.getInstance().openLink(info.link);
    }
}

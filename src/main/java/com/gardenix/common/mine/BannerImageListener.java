/*
 * Download callback for a banner image. Progress reports are ignored, and a finished bitmap
 * becomes the background of the banner's content layout.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg;

class BannerImageListener
    implements DnImg.OnDnImgListener
{

    final BannerView banner;
    private final BannerInfo info;

    BannerImageListener(BannerView bannerView, BannerInfo bannerInfo)
    {
        banner = bannerView;
        info = bannerInfo;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    /**
     * A null bitmap leaves the placeholder background from bindData in place. The url is checked
     * against the imageUrl of the BannerInfo this listener was built with.
     */
    public void onFinish(String url, String path, Bitmap bitmap)
    {
        // Ignore images that finished for an older banner url
        if (bitmap != null && url.equals(info.imageUrl))
            banner.contentLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}

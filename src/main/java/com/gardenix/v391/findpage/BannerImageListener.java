/*
 * Shows a finished banner download as the page's ad image and ignores progress callbacks.
 */
package com.gardenix.v391.findpage;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg;

class BannerImageListener implements DnImg.OnDnImgListener {
    final ImageBrowserPage page;
    private final BannerInfo bannerInfo;

    BannerImageListener(ImageBrowserPage page, BannerInfo bannerInfo) {
        this.page = page;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onProgress(String url, int position, int total) {
    }

    @Override
    public void onFinish(String url, String localPath, Bitmap bit) {
        // The bitmap is shown only when the url matches this banner's imageUrl and a bitmap was
        // produced, so a finished download for another banner does not overwrite the image.
        if(url != null && url.equals(this.bannerInfo.imageUrl) && bit != null) {
            this.page.adImage.setImageBitmap(bit);
        }

    }
}

/*
 * Receives DnImg download results for one BannerItemView and puts the finished bitmap into that
 * view's image. Progress callbacks are ignored.
 */
package com.gardenix.v300.index;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class BannerImageListener implements DnImg.OnDnImgListener {
    final BannerItemView bannerView;

    BannerImageListener(BannerItemView bannerItemView) {
        this.bannerView = bannerItemView;
    }

    @Override
    public void onFinish(String url, String imgPath, Bitmap bitmap) {
        // The URL match drops late results. bind() replaces imageUrl, so a reused row that now
        // shows another banner ignores the callback for its earlier image.
        if (bitmap != null && !TextUtils.isEmpty(this.bannerView.imageUrl) && this.bannerView.imageUrl.equals(url)) {
            this.bannerView.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int offset, int max) {
    }
}

/*
 * Receives the result of a banner picture download and puts the bitmap into the tile's banner
 * image. A null bitmap leaves the placeholder in place, and progress callbacks are ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class BannerItemImageListener2 implements OnDnImgListener {

    final BannerItemView4 item;

    BannerItemImageListener2(BannerItemView4 item) {
        this.item = item;
    }

    @Override
    public void onFinish(String url, String filepath, Bitmap bitmap) {
        if (bitmap != null) {
            item.bannerImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int pos, int total) {
    }
}

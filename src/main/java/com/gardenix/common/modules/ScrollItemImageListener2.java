package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Applies the bitmap only if its key still matches this request's banner URL.
 */
class ScrollItemImageListener2 implements OnDnImgListener{
    private final BannerInfo banner;
    final ScrollItemView owner;

    ScrollItemImageListener2(ScrollItemView owner, BannerInfo banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onFinish(String key, String path, Bitmap b) {
        if(key.equals(banner.imageUrl)) {
            // Removes the placeholder background so it does not show around or behind the loaded
            // bitmap.
            owner.imageView.setBackgroundResource(0);
            owner.imageView.setImageBitmap(b);
        }
    }

    @Override
    public void onProgress(String key, int totalSize, int finishedSize) {
    }
}

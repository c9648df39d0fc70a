package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Image callback for BannerItemView that applies the bitmap only if the key still matches the
 * banner the card shows now.
 */
class BannerImageListener3 implements OnDnImgListener{
    private final BannerInfo banner;
    final BannerItemView owner;

    BannerImageListener3(BannerItemView owner, BannerInfo banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onFinish(String key, String path, Bitmap b) {
        // A late result for an older URL is dropped here, so a rebound card keeps its newer image.
        if(key != null && key.equals(owner.banner.imageUrl)) {
            owner.image.setImageBitmap(b);
        }
    }

    @Override
    public void onProgress(String key, int totalSize, int finishedSize) {
    }
}

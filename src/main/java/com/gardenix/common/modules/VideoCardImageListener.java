/*
 * Download callback for a video card cover: on finish it sets the bitmap only if the finished URL
 * still equals the card's current item URL, so a recycled card keeps its own image. Progress is
 * ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg;

class VideoCardImageListener implements DnImg.OnDnImgListener {
    final VideoCardView owner;
    private final PageDataInfo.BaseItemInfo item;

    VideoCardImageListener(VideoCardView owner, PageDataInfo.BaseItemInfo item) {
        this.owner = owner;
        this.item = item;
    }


    @Override
    public void onProgress(String url, int progress, int max) {
    }

    @Override
    public void onFinish(String url, String dnUid, Bitmap bitmap) {
        // Drops results whose URL no longer matches the item the card shows now.
        if (url == null || !url.equals(owner.item.imageUrl)) {
            return;
        }
        // A null bitmap leaves the cover as it is, which setItem had cleared before the download.
        if (bitmap != null) {
            owner.coverImage.setImageBitmap(bitmap);
        }
    }
}

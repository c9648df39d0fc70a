package com.gardenix.common.share;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Gets the share image as a WeChat thumbnail, at most 150 pixels a side, and then shares. A
 * failed download shares without a thumbnail.
 */
class ShareThumbListener implements DnImg.OnDnImgListener {
    final SharePage page;
    private final boolean toTimeline;

    ShareThumbListener(SharePage page, boolean toTimeline) {
        this.page = page;
        this.toTimeline = toTimeline;
    }

    @Override
    public void onFinish(String url, String file, Bitmap bitmap) {
        Bitmap thumb = bitmap;
        if (bitmap != null && (bitmap.getWidth() > 150 || bitmap.getHeight() > 150)) {
            thumb = Utils.scaleBitmap(bitmap, 150);
        }
        page.sendToWeixin(thumb, toTimeline);
    }

    @Override
    public void onProgress(String url, int downloadSize, int totalSize) {
    }
}

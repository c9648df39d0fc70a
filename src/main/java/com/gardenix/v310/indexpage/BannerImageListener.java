/*
 * Receives a finished banner image download and stores the bitmap in the owning page's cache,
 * keyed by URL, whether or not it is still needed. It shows the bitmap only if the item view is
 * still bound to that URL.
 */
package com.gardenix.v310.indexpage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class BannerImageListener implements DnImg.OnDnImgListener {

    final BannerItemView itemView;

    BannerImageListener(BannerItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onFinish(String url, String filePath, Bitmap bmp) {
        itemView.page.cache.put(url, bmp);
        // Rows are recycled by the adapter, so a late download for an earlier banner must not
        // overwrite the image of the banner now bound.
        if (url != null && itemView.banner != null && url.equals(itemView.banner.imageUrl)) {
            itemView.imageView.setBackgroundColor(0);
            itemView.imageView.setImageBitmap(bmp);
        }
    }

    @Override
    public void onProgress(String url, int cur, int total) {

    }
}

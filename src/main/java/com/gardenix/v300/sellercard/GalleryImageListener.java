/*
 * Applies a finished gallery thumbnail download to every gallery page whose image has that thumb
 * URL. It relies on imageViews holding the view for images[i] at index i. That holds because views
 * are appended in image order.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class GalleryImageListener implements DnImg.OnDnImgListener{
    final ImageGalleryView owner;
    GalleryImageListener(ImageGalleryView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String url, int percent, int totalSize) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        for (int i = 0; i < owner.images.size(); i++) {
            // Views are created lazily, so the size check skips images that have no view yet.
            if (owner.images.get(i).thumb != null
                    && owner.images.get(i).thumb.equals(url) && owner.imageViews.size() > i
                    && owner.imageViews.get(i) != null) {
                owner.imageViews.get(i).setImageBitmap(bitmap);
            }
        }
    }
}

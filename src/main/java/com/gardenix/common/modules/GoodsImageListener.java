/*
 * Acts as the download callback for a goods picture. When the loader finishes, a non-null bitmap
 * replaces the placeholder in the owning cell's image view; progress reports are ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class GoodsImageListener implements DnImg.OnDnImgListener {
    final GoodsItemView owner;

    GoodsImageListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        if (bmp != null) {
            owner.image.setImageBitmap(bmp);
        }
    }

    @Override
    public void onProgress(String url, int percent, int max) {
    }
}

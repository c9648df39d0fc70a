/*
 * Download callback for a row's cover. The bitmap is applied when the URL is null or still matches
 * the row's info, so a recycled row keeps its newer image. Progress is ignored.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class TradeItemImageListener implements DnImg.OnDnImgListener {
    final TradeItemView itemView;

    TradeItemImageListener(TradeItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onProgress(String url, int id, int progress) {
    }

    @Override
    public void onFinish(String url, String filePath, Bitmap bmp) {
        if (url == null || url.equals(itemView.info.imageUrl)) {
            itemView.cover.setImageBitmap(bmp);
        }
    }
}

/*
 * Puts a downloaded guess-item image into the item's ImageView, but only while the item's goods
 * still point at that URL, so a reused item never gets a stale picture. Nothing is cached here.
 */
package com.gardenix.v310.indexpage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class GuessImageListener implements DnImg.OnDnImgListener {

    final GuessYouLikeAdapter.GuessItem item;

    GuessImageListener(GuessYouLikeAdapter.GuessItem item) {
        this.item = item;
    }

    @Override
    public void onFinish(String url, String local, Bitmap bmp) {
        if (url != null && url.equals(item.goodsInfo.image))
            item.imageView.setImageBitmap(bmp);
    }

    @Override
    public void onProgress(String url, int curr, int tot) {
    }
}

/*
 * Puts a downloaded goods photo into the photo view of the item that asked for it, once the
 * download finishes.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg;

class GoodsItemImageListener implements DnImg.OnDnImgListener {
    final GoodsListPage4.GoodsItem item;

    GoodsItemImageListener(GoodsListPage4.GoodsItem item) {
        this.item = item;
    }

    /**
     * Item views get reused for other goods, so the URL of the finished download is checked
     * against the one the item now wants.
     */
    @Override
    public void onFinish(String url, String id, Bitmap bgp) {
        // Ignore results for an image the item no longer shows
        if(!TextUtils.isEmpty(this.item.imageUrl) && this.item.imageUrl.equals(url)) {
            this.item.photoView.setImageBitmap(bgp);
        }

    }

    /**
     * Download progress is not shown, so this callback does nothing.
     */
    @Override
    public void onProgress(String url, int downloaded, int total) {
    }
}

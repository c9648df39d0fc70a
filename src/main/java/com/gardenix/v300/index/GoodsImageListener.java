/*
 * Receives DnImg download results for one GoodsItem and passes each non-null bitmap, together with
 * its URL, to the item's setBackgroundImage. Progress callbacks are ignored.
 */
package com.gardenix.v300.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class GoodsImageListener implements DnImg.OnDnImgListener {
    private final GoodsItem goodsView;
    final CategoryAdapter adapter;

    GoodsImageListener(CategoryAdapter categoryAdapter, GoodsItem goodsItem) {
        this.adapter = categoryAdapter;
        this.goodsView = goodsItem;
    }

    @Override
    public void onFinish(String url, String imgPath, Bitmap bitmap) {
        // A null bitmap leaves the row's current image untouched.
        if (bitmap != null) {
            this.goodsView.setBackgroundImage(bitmap, url);
        }
    }

    @Override
    public void onProgress(String url, int offset, int max) {
    }
}

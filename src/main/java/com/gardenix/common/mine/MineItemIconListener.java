/*
 * Holds a single summary item view and sets whatever bitmap onFinish delivers as its icon, the
 * same way the download listener does. Progress updates are ignored.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class MineItemIconListener implements DnImg.OnDnImgListener {
    final MinePage page;
    private final MineSummaryItemView itemView;

    MineItemIconListener(MinePage page, MineSummaryItemView itemView) {
        this.page = page;
        this.itemView = itemView;
    }

    @Override
    public void onProgress(String url, int current, int size) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bp) {
        itemView.setIconBitmap(bp);
    }
}

/*
 * Download callback tied to one summary item view at construction, so each item needs its own
 * listener instance. When the icon download finishes, the delivered bitmap becomes that view's
 * icon. Progress callbacks are ignored.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class MineItemIconDownloadListener implements DnImg.OnDnImgListener {
    final MinePage page;
    private final MineSummaryItemView itemView;

    MineItemIconDownloadListener(MinePage page, MineSummaryItemView itemView) {
        this.page = page;
        this.itemView = itemView;
    }

    @Override
    public void onProgress(String url, int loaded, int total) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap loadedBitmap) {
        itemView.setIconBitmap(loadedBitmap);
    }
}

/*
 * Shows a downloaded bitmap in the reset-time page's goods thumbnail once the download finishes;
 * progress updates are ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ResetTimeImageListener implements DnImg.OnDnImgListener {
    final ResetTimePage page;

    ResetTimeImageListener(ResetTimePage page) {
        this.page = page;
    }

    public void onFinish(String url, String filePath, Bitmap bm) {
        this.page.goodsThumb.setImageBitmap(bm);
    }

    public void onProgress(String pageUrl, int progress, int max) {
    }
}

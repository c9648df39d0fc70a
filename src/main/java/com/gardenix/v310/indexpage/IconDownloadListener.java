/*
 * Receives DnImg download callbacks: progress reports are ignored, and the finished bitmap is set
 * as the icon of the page's ttBar.
 */
package com.gardenix.v310.indexpage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class IconDownloadListener implements DnImg.OnDnImgListener {
    final IndexPage310 page;

    IconDownloadListener(IndexPage310 page) {
        super();
        this.page = page;
    }

    @Override
    public void onProgress(String url, int curDownPos, int totalSize) {
    }

    @Override
    public void onFinish(String url, String filePath, Bitmap bmp) {
        page.ttBar.setIcon(bmp);
    }
}

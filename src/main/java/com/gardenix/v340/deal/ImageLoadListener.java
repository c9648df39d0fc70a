/*
 * Download callback that puts a finished bitmap into the page's statusIcon; a null bitmap leaves
 * the icon unchanged and progress reports are ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ImageLoadListener implements OnDnImgListener {
    final OrderDetailPage page;

    ImageLoadListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, String fileName, Bitmap bmp) {
        if (bmp != null)
            page.statusIcon.setImageBitmap(bmp);
    }

    @Override
    public void onProgress(String url, int current, int total) {
    }
}

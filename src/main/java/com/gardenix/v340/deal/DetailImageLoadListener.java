/*
 * Download callback that puts a finished image into the detail page's promoIcon; a null bitmap
 * leaves the icon as it was, and progress reports are ignored.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class DetailImageLoadListener implements DnImg.OnDnImgListener {
    final OrderDetailPage page;

    DetailImageLoadListener(OrderDetailPage orderDetailPage) {
        page = orderDetailPage;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        if (bitmap != null) {
            page.promoIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int total, int downed) {
    }
}

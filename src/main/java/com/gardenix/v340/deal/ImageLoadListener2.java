/*
 * Sets a downloaded image on a rounded image view once the download finishes.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.dn.DnImg;

class ImageLoadListener2 implements DnImg.OnDnImgListener {
    final OrderStatePage page;
    private final RoundedImageView imageView;

    ImageLoadListener2(OrderStatePage orderStatePage, RoundedImageView image) {
        page = orderStatePage;
        imageView = image;
    }

    @Override
    public void onFinish(String url, String file, Bitmap bitmap) {
        // A null bitmap leaves the view's current image in place, and progress reports are
        // ignored.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String url, int downloaded, int total) {
    }
}

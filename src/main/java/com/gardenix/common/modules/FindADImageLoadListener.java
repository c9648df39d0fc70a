package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class FindADImageLoadListener implements OnDnImgListener {
    final FindADImageView adView;
    private final PageDataInfo.BaseItemInfo info;

    FindADImageLoadListener(FindADImageView adView, PageDataInfo.BaseItemInfo info) {
        this.adView = adView;
        this.info = info;
    }

    @Override
    public void onProgress(String url, int position, int all) {
    }

    @Override
    public void onFinish(String url, String recvFilePath, Bitmap bitmap) {
        // Compares against the info the view shows now, so a result for an earlier binding is
        // dropped.
        if (url.equals(adView.info.imageUrl)) {
            // Removes the grey placeholder once the real image is shown.
            adView.imageView.setBackgroundColor(0x00000000);
            adView.imageView.setImageBitmap(bitmap);
        }
    }
}

/*
 * Puts a downloaded album thumbnail into its tile only when the returned URL still equals the
 * tile's current thumb, so results for a replaced item are dropped.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ThumbLoadListener implements DnImg.OnDnImgListener {

    final CtrImageItemView owner;

    ThumbLoadListener(CtrImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String requestUrl, int current, int total) {
    }

    @Override
    public void onFinish(String requestUrl, String path, Bitmap bitmap) {
        if (requestUrl.equals(owner.info.thumb) && bitmap != null) {
            owner.image.setImageBitmap(bitmap);
        }
    }
}

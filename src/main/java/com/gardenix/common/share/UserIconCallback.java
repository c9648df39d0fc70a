package com.gardenix.common.share;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Puts the user's downloaded icon on the card; a failed download keeps the default icon.
 */
class UserIconCallback implements DnImg.OnDnImgListener {
    final SharePage page;

    UserIconCallback(SharePage page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, String file, Bitmap bitmap) {
        if (bitmap != null) {
            page.avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int downloadSize, int totalSize) {
    }
}

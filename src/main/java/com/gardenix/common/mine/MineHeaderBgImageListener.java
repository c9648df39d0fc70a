/*
 * Image download callback that passes the finished bitmap to the page's settingItem through
 * setAvatar. Progress updates are ignored.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class MineHeaderBgImageListener implements DnImg.OnDnImgListener {
    final MinePage page;

    MineHeaderBgImageListener(MinePage page) {
        this.page = page;
    }

    public void onFinish(String url, String path, Bitmap bp) {
        page.settingItem.setAvatar(bp);
    }

    public void onProgress(String url, int loaded, int total) {
    }
}

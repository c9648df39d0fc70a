package com.gardenix.common.profession;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg;

/**
 * On download image event listener
 */
class ConfirmProfessionImageListener implements DnImg.OnDnImgListener {
    private final PageDataInfo.ProfessionInfo info;
    final ConfirmProfessionPage page;

    ConfirmProfessionImageListener(ConfirmProfessionPage page, PageDataInfo.ProfessionInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onFinish(String url, String filePath, Bitmap bitmap) {
        // A finished download only replaces the avatar when its url equals this profession's image
        // and a bitmap arrived. Results for any other url, and failed downloads, leave the avatar
        // as it is. info.image must be non-null.
        if (url != null && info.image.equals(url) && bitmap != null) {
            page.avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int current, int total) {
    }
}

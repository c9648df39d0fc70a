package com.gardenix.v310.indexpage;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Stores the downloaded pressed icon and shows it with the normal icon loaded so far.
 */
class PressIconLoadCallback implements OnDnImgListener {
    final CategoryCommon.CategoryLayout.CornerAndTextBotton button;

    PressIconLoadCallback(CategoryCommon.CategoryLayout.CornerAndTextBotton button) {
        this.button = button;
    }

    @Override
    public void onFinish(String url, String recvFilePath, Bitmap bitmap) {
        button.pressIconUrl = recvFilePath;
        button.cornerButton.setButtonImage(button.iconUrl, button.pressIconUrl);
    }

    @Override
    public void onProgress(String url, int position, int all) {
    }
}

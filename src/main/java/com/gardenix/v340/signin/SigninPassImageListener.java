/*
 * Download callback for the pass page's reward icon. A finished non-null bitmap replaces the icon
 * image, a null result leaves the current image in place, and progress is ignored.
 */
package com.gardenix.v340.signin;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class SigninPassImageListener implements DnImg.OnDnImgListener {
    final SigninPassPage page;

    SigninPassImageListener(SigninPassPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(String src, int process, int maxSize) {

    }

    @Override
    public void onFinish(String src, String path, Bitmap bitmap) {
        if (bitmap != null) {
            page.rewardIconView.setImageBitmap(bitmap);
        }

    }
}

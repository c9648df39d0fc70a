/*
 * Image-download callback that puts the finished bitmap into the one ImageView it was built with
 * and ignores progress updates.
 */
package com.gardenix.v340.signin;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class SignInImageListener implements DnImg.OnDnImgListener {
    final SignInPage page;
    private final ImageView imageView;

    SignInImageListener(SignInPage page, ImageView view) {
        this.page = page;
        imageView = view;
    }

    @Override
    public void onProgress(String src, int process, int maxSize) {

    }

    @Override
    public void onFinish(String src, String path, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

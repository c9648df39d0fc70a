/*
 * Handles the finished download of a category button's pressed image: the downloaded file path
 * goes into pressImageUrl, and the button's image pair is set again.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class CategoryButtonSecondImageListener implements OnDnImgListener {
    final ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button;

    CategoryButtonSecondImageListener(ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button) {
        this.button = button;
    }

    @Override
    public void onFinish(String url, String recvFilePath, Bitmap bitmap) {
        // imageUrl keeps whatever value it holds now, so the pair is always the latest of both
        // fields, and the order in which the two downloads finish doesn't matter.
        button.pressImageUrl = recvFilePath;
        button.cornerButton.setBackgroundResource(0);
        button.cornerButton.setButtonImage(button.imageUrl, button.pressImageUrl);
    }

    @Override
    public void onProgress(String url, int position, int all) {
    }
}

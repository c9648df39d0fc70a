/*
 * Handles the finished download of a category button's normal image: the local file path replaces
 * imageUrl, and the button is given its normal and pressed image paths again.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class CategoryButtonImageListener implements OnDnImgListener {
    final ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button;

    CategoryButtonImageListener(ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button) {
        this.button = button;
    }

    @Override
    public void onFinish(String url, String recvFilePath, Bitmap bitmap) {
        // Clearing the background resource drops the placeholder. Each of the two image listeners
        // rewrites only its own field and then passes both, so the button ends up with both files
        // whichever download finishes last.
        button.imageUrl = recvFilePath;
        button.cornerButton.setBackgroundResource(0);
        button.cornerButton.setButtonImage(button.imageUrl, button.pressImageUrl);
    }

    @Override
    public void onProgress(String url, int position, int all) {
    }
}

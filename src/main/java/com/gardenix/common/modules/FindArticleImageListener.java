/*
 * Receives the result of an article cover download and shows the bitmap in the item's cover image.
 * A null bitmap keeps the placeholder, and progress is ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class FindArticleImageListener implements OnDnImgListener {

    final FindArticleItemView item;

    FindArticleImageListener(FindArticleItemView item) {
        this.item = item;
    }

    @Override
    public void onFinish(String url, String filepath, Bitmap bitmap) {
        if (bitmap != null) {
            item.coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String url, int pos, int total) {
    }
}

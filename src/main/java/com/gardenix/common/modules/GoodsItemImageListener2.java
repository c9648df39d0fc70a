/*
 * Puts a downloaded bitmap into a goods item's image view, but only when the item's current
 * imageUrl is non-empty and equals the finished URL. A download requested for an earlier URL is
 * therefore dropped.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsItemImageListener2 implements OnDnImgListener {
    final ModuleCommendListAdapter.GoodsItem item;

    GoodsItemImageListener2(ModuleCommendListAdapter.GoodsItem item) {
        this.item = item;
    }

    @Override
    public void onProgress(String url, int position, int all) {
    }

    @Override
    public void onFinish(String url, String recvFilePath, Bitmap bitmap) {
        if (!TextUtils.isEmpty(item.imageUrl) && item.imageUrl.equals(url)) {
            item.imageView.setImageBitmap(bitmap);
        }
    }
}

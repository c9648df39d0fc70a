package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class ImageLoadListener3 implements DnImg.OnDnImgListener {

    final OrderItemView3 page;

    ImageLoadListener3(OrderItemView3 page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        if(this.page.iconUrl == null) {
            return;
        }

        if(bitmap == null) {
            return;
        }

        // A result for any url other than the item's current iconUrl is dropped, so a late
        // download never overwrites the icon of a different order.
        if(!this.page.iconUrl.equals(url)) {
            return;
        }

        // Only a missing cache entry is filled, so an existing bitmap for the same url is kept. A
        // null cache skips caching but the image is still shown.
        if(this.page.owner.cache != null && this.page.owner.cache.get(url) == null) {
            this.page.owner.cache.put(url, bitmap);
        }

        this.page.iconImage.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String url, int downloaded, int total) {
    }
}

/*
 * Receives cover downloads started by SellerCardItemView and caches each result under its URL in
 * the seller list's cache. A downloaded bitmap is set on the row only if the row's current store
 * still uses that URL; when the download yields no bitmap, the placeholder is cached for the URL
 * and set on the row without that check.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class SellerCoverListener implements OnDnImgListener {
    final SellerCardItemView itemView;

    SellerCoverListener(SellerCardItemView view) {
        itemView = view;
    }

    @Override
    public void onProgress(String url, int proress, int total) {

    }

    @Override
    public void onFinish(String url, String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            itemView.sellerList.cache.put(url, bitmap);
            if (itemView.storeInfo != null && itemView.storeInfo.cover.equals(url)) {
                itemView.coverImage.setImageBitmap(bitmap);
            }
        } else {
            Bitmap defaultPargrabble = BitmapFactory.decodeResource(itemView.getResources(), 2130837783);
            itemView.sellerList.cache.put(url, defaultPargrabble);
            itemView.coverImage.setImageBitmap(defaultPargrabble);
        }
    }
}

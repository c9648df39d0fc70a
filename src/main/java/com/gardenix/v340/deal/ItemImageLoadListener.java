/*
 * Download callback for an order row's icon. Because rows are recycled, a finished download is
 * applied only when the row still wants that URL.
 */
package com.gardenix.v340.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ItemImageLoadListener implements DnImg.OnDnImgListener {
    final OrderItemView2 itemView;

    ItemImageLoadListener(OrderItemView2 view) {
        itemView = view;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // Only apply the bitmap if the view still shows the same image
        if (itemView.iconUrl != null && bitmap != null && itemView.iconUrl.equals(url)) {
            // Keeps the first bitmap stored for a URL; a null cache skips caching, but the image
            // is still shown.
            if (itemView.ownerPage.cache != null && itemView.ownerPage.cache.get(url) == null) {
                itemView.ownerPage.cache.put(url, bitmap);
            }
            itemView.iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String path, int total, int downed) {
    }
}

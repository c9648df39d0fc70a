/*
 * Receives cover download callbacks for one StoreAdapter row. onFinish looks up the list view that
 * is tagged with the url and sets the bitmap there, or falls back to the placeholder on the
 * captured view. onCache stores the bitmap in the page's coverCache under its url.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.utils.dn.DnImg;

class StoreImageListener implements DnImg.OnDnImgCacheListener {
    private final String coverUrl;
    private final ImageView imageView;
    final StoreAdapter adapter;

    StoreImageListener(StoreAdapter adapter, String coverUrl, ImageView imageView) {
        this.adapter = adapter;
        this.coverUrl = coverUrl;
        this.imageView = imageView;
    }

    @Override
    public void onFinish(String url, String localPath, Bitmap bm) {
        // Looking the view up by tag, rather than using the captured view, keeps the bitmap out of
        // a row that was recycled for another cover.
        ImageView iv = (ImageView) adapter.page.listView.findViewWithTag(url);
        if (iv != null && url.equals(coverUrl)) {
            iv.setImageBitmap(bm);
            iv.setTag(url);
        } else if (bm == null || iv != null) {
            imageView.setImageResource(2130837783);
        }
    }

    @Override
    public void onCache(String url, String localPath, Bitmap bm) {
        if (url == null || bm == null || url != coverUrl) {
            return;
        }
        adapter.page.page.coverCache.put(url, bm);
    }

    @Override
    public void onProgress(String key, int percent, int finishBytes) {

    }

}

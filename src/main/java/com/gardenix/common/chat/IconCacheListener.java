package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

/**
 * Passes icons from a cache hit or a finished download to the refresher's onIconLoaded, which
 * caches them and updates the rows that show them.
 */
class IconCacheListener implements OnDnImgCacheListener {
    final ChatListIconRefresher owner;

    IconCacheListener(ChatListIconRefresher owner) {
        this.owner = owner;
    }

    public void onCache(String id, String type, Bitmap logo) {
        // A null id or bitmap is dropped, so neither the memory cache nor any row receives it.
        if (logo == null || id == null) {
            return;
        }

        this.owner.onIconLoaded(id, logo);
    }

    public void onFinish(String id, String type, Bitmap logo) {
        if (logo == null || id == null) {
            return;
        }

        this.owner.onIconLoaded(id, logo);
    }

    public void onProgress(String id, int current, int total) {
    }
}

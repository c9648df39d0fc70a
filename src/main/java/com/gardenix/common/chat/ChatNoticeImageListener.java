package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Caches the downloaded notice image and shows it only if the layout still displays that thumb
 * URL; a null bitmap is passed through as is.
 */
class ChatNoticeImageListener implements OnDnImgListener {
    private final MemoryCache cache;
    final ChatNoticeLayout layout;

    ChatNoticeImageListener(ChatNoticeLayout layout, MemoryCache memoryCache) {
        this.layout = layout;
        this.cache = memoryCache;
    }

    public void onProgress(String id, int progress, int total) {
    }

    public void onFinish(String id, String type, Bitmap logo) {
        this.cache.put(id, logo);
        if (id != null && this.layout.msg != null && id.equals(this.layout.msg.thumb))
            this.layout.imageView.setImageBitmap(logo);
    }
}

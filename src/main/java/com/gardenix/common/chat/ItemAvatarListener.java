package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

/**
 * Applies a loaded avatar to its row only if the row still shows the same iconUrl, then caches the
 * bitmap. A reused row rebound to another user ignores the stale result.
 */
class ItemAvatarListener implements OnDnImgCacheListener {
    final ChatListItemView owner;

    ItemAvatarListener(ChatListItemView owner) {
        this.owner = owner;
    }

    public void onFinish(String id, String type, Bitmap logo) {
        if (id != null && id.equals(this.owner.iconUrl) && logo != null) {
            this.owner.avatar.setImageBitmap(logo);
            this.owner.chatList.memoryCache.put(id, logo);
        }
    }

    public void onProgress(String id, int current, int total) {
    }

    @Override
    public void onCache(String id, String type, Bitmap logo) {
        // Cache hits are handled exactly like finished downloads, with the same id check and null
        // check.
        if (id != null && id.equals(this.owner.iconUrl) && logo != null) {
            this.owner.avatar.setImageBitmap(logo);
            this.owner.chatList.memoryCache.put(id, logo);
        }
    }
}

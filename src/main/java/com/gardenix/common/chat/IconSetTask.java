package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.ctrls.SwipeMenuAdapter.SwipeMenuLayout;

/**
 * Runs on the main thread after an icon load and sets the bitmap on every visible row whose bound
 * iconUrl matches. Several rows that share one sender icon all update together.
 */
class IconSetTask implements Runnable {
    private final String iconUrl;
    final ChatListIconRefresher owner;
    private final Bitmap bitmap;

    IconSetTask(ChatListIconRefresher owner, String iconUrl, Bitmap bitmap) {
        this.owner = owner;
        this.iconUrl = iconUrl;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String url2;
        for (int k = 0; k < this.owner.chatList.listView.getChildCount(); k++) {
            // The loop stops once the refresher is cancelled. Rows are skipped while dataLoaded is
            // true.
            if (this.owner.cancelled) {
                break;
            }

            View mm = this.owner.chatList.listView.getChildAt(k);
            if (mm instanceof SwipeMenuLayout && !this.owner.chatList.dataLoaded) {
                url2 = ((ChatListItemView) ((SwipeMenuLayout) mm).mContentView).iconUrl;
                if (url2 != null && url2.equals(this.iconUrl) && !this.owner.cancelled) {
                    ((ChatListItemView) ((SwipeMenuLayout) mm).mContentView).avatar.setImageBitmap(this.bitmap);
                }
            }
        }
    }
}

package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.gardenix.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.ctrls.SwipeMenuAdapter.SwipeMenuLayout;
import com.gardenix.utils.Utils;

/**
 * Refreshes the names, message summaries and times of the visible chat rows, and downloads sender
 * icons that are missing from the shared memory cache. Finished icons are cached and then pushed
 * to matching rows on the main thread. cancel() sets a flag that both the row loop and any posted
 * IconSetTask check, so both stop early.
 */
class ChatListIconRefresher {
    boolean cancelled = false;
    final ChatList chatList;

    ChatListIconRefresher(ChatList chatList) {
        this.chatList = chatList;
    }

    /**
     * The bitmap is cached before the post, so rows bound later find it. The row update is posted
     * only while the list has children to update.
     */
    final void onIconLoaded(String url, Bitmap bitmap) {
        this.chatList.memoryCache.put(url, bitmap);
        if (this.chatList.listView.getChildCount() > 0) {
            new Handler(Looper.getMainLooper()).post(new IconSetTask(this, url, bitmap));
        }
    }

    public void refreshVisibleItems() {
        int firstVisible = this.chatList.listView.getFirstVisiblePosition();
        int lastVisible = this.chatList.listView.getLastVisiblePosition();
        for (int m = firstVisible; m <= lastVisible; m++) {
            if (this.cancelled) {
                return;
            }

            // A position is skipped while dataLoaded is true, or when it lies beyond the end of
            // chatInfos.
            if (!(this.chatList.chatInfos == null || this.chatList.chatInfos.size() <= m || this.chatList.dataLoaded)) {
                MQTTChatUser user = this.chatList.chatInfos.get(m).user;
                User.getUserInfo(user, false);
                // Child views are indexed from the first visible row
                View child = this.chatList.listView.getChildAt(m - firstVisible);
                if (child instanceof SwipeMenuLayout && !this.chatList.dataLoaded) {
                    ChatListInfo chatInfo = ((ChatListItemView) ((SwipeMenuLayout) child).mContentView).info;
                    // Text is written only if the row still holds the same user id, because
                    // recycled rows may have been rebound to another conversation since the loop
                    // started.
                    if (user != null && chatInfo.user.id != null && chatInfo.user.id.equals(user.id) && !this.cancelled) {
                        ChatListItemView itemView = (ChatListItemView) ((SwipeMenuLayout) child).mContentView;
                        // The name falls back to the user id when sellerName is null or empty.
                        itemView.nameView.setText(!(user.sellerName == null || user.sellerName.length() < 1) ? user.sellerName : user.id);
                        itemView.msgView.setText(new SmileyParser(this.chatList.getContext()).replace4List(this.chatList.getMsgSummary(itemView.info.lastMsg)));
                        itemView.timeView.setText(this.chatList.formatTime(itemView.info.lastMsg.time));
                    }
                }

                // A download starts only for a non-null icon URL not already in memoryCache, at
                // the same scaled 114 size as the avatar view.
                if (!(user == null || user.sellerIcon == null || this.chatList.memoryCache.get(user.sellerIcon) != null)) {
                    this.chatList.imageLoader.dnImg(user.sellerIcon, Utils.getRealPixel2(114), new IconCacheListener(this));
                }
            }
        }

    }

    public void cancel() {
        this.cancelled = true;
    }
}

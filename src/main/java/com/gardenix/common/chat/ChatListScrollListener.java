package com.gardenix.common.chat;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.gardenix.utils.Utils;

/**
 * Adds scaled 98 bottom padding to the list while its last rows are on screen, and removes it
 * otherwise.
 */
class ChatListScrollListener implements OnScrollListener {
    final ChatList chatList;

    ChatListScrollListener(ChatList chatList) {
        this.chatList = chatList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Leave room at the bottom once the end of the list is on screen
        if (totalItemCount >= visibleItemCount && totalItemCount - firstVisibleItem <= visibleItemCount) {
            this.chatList.listView.setPadding(0, 0, 0, Utils.getRealPixel2(98));
        } else {
            this.chatList.listView.setPadding(0, 0, 0, 0);
        }
    }
}

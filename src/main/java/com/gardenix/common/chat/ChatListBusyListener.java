/*
 * Copies the list view's busy flag into chatList.dataLoaded, and refreshes the list each time the
 * view stops being busy.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.SwipeMenuListView.OnBusyListener;

class ChatListBusyListener implements OnBusyListener {
    final ChatList chatList;

    ChatListBusyListener(ChatList chatList) {
        this.chatList = chatList;
    }

    @Override
    public void OnBusy(boolean busy) {
        this.chatList.dataLoaded = busy;
        if (!this.chatList.dataLoaded) {
            this.chatList.refreshList();
        }
    }
}

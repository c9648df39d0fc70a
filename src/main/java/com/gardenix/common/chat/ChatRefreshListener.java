package com.gardenix.common.chat;

import com.gardenix.common.chat.PullToRefreshListView.PullToRefreshListener;

/**
 * On pull-to-refresh, loads older history from the server once the page's mReachedEnd flag is set,
 * and from local history before that.
 */
class ChatRefreshListener implements PullToRefreshListener {
    final ChatPage page;

    ChatRefreshListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void needToRefresh() {
        if (this.page.mReachedEnd) {
            this.page.getHistoryFromServer();
        } else {
            this.page.getHistoryFromLocal();
        }
    }
}

/*
 * Posts a FetchTask, built around this poster, onto the chat list's handler.
 */
package com.gardenix.common.chat;

class ChatRefreshPoster implements Runnable {
    final ChatList chatList;

    ChatRefreshPoster(ChatList pChatList) {
        chatList = pChatList;
    }

    @Override
    public void run() {
        chatList.handler.post(new FetchTask(this));
    }
}

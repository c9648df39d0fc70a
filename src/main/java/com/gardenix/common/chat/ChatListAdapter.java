/*
 * Adapts the chat list's chatInfos to ChatListItemView rows. A new row is created only when no
 * recycled view is offered, and the row is rebound to the entry at each position.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

class ChatListAdapter extends BaseAdapter {
    final ChatList chatList;

    ChatListAdapter(ChatList chatList) {
        this.chatList = chatList;
    }

    @Override
    public int getCount() {
        return this.chatList.chatInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so rows depend only on the position passed to
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new ChatListItemView(this.chatList, this.chatList.getContext());
        }

        // This check keeps a recycled view of another class from being cast and bound.
        if (view instanceof ChatListItemView) {
            ((ChatListItemView) view).bindInfo(this.chatList.chatInfos.get(position));
        }

        return view;
    }
}

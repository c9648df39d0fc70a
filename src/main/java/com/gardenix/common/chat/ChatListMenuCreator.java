package com.gardenix.common.chat;

import android.graphics.drawable.ColorDrawable;

import com.gardenix.ctrls.SwipeMenuListView;
import com.gardenix.utils.Utils;

/**
 * Gives every conversation row a swipe menu with one delete button.
 */
class ChatListMenuCreator implements SwipeMenuListView.SwipeMenuCreator {
	final ChatList chatList;

	ChatListMenuCreator(ChatList chatList) {
		this.chatList = chatList;
	}

	@Override
	public void create(SwipeMenuListView.SwipeMenu menu) {
		SwipeMenuListView.SwipeMenuItem item = new SwipeMenuListView.SwipeMenuItem(menu.getContext());
		item.setBackground(new ColorDrawable(0xffff3b30));
		item.setWidth(Utils.getRealPixel2(160));
		item.setTitle("删除");
		item.setTitleSize(16);
		item.setTitleColor(0xffffffff);
		menu.addMenuItem(item);
	}
}

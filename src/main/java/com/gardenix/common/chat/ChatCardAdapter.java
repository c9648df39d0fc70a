package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * The card messages of the card page; a card that starts a time group shows its time.
 */
class ChatCardAdapter extends BaseAdapter {
	final ChatCardPage page;

	ChatCardAdapter(ChatCardPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return page.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatCardItemView view = convertView instanceof ChatCardItemView ? (ChatCardItemView) convertView
				: new ChatCardItemView(page, page.getContext());
		MQTTChatMsg msg = (MQTTChatMsg) page.items.get(position);
		view.setMessage(msg, page.timeStamps.contains(msg.time));
		return view;
	}
}

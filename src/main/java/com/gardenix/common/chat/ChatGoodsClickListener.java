/*
 * Dispatches taps in a goods layout: the share button calls sendGoods, and the order button opens
 * msg.url2 once a message is bound; taps on any other view do nothing.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Main;

class ChatGoodsClickListener implements View.OnClickListener {
	final ChatGoodsLayout layout;
	ChatGoodsClickListener(ChatGoodsLayout layout) {
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		if (v == layout.shareButton)
			layout.sendGoods();
		else if (v == layout.orderButton)
		{
			if (layout.msg == null)
				return;
			Main main = Main.getInstance();
			main.openLink(layout.msg.url2);
		}

	}
}

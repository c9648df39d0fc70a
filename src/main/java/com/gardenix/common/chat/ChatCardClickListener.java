/*
 * Opens a chat card's link when the card itself is tapped; any other view sharing this listener is
 * ignored. On Wi-Fi a non-empty wifiUrl is used first and url second, off Wi-Fi only url is used,
 * and nothing opens if the chosen link is null or empty.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class ChatCardClickListener implements View.OnClickListener {
	final ChatCardItemView itemView;
	ChatCardClickListener(ChatCardItemView itemView) {
		this.itemView = itemView;
	}
	@Override
	public void onClick(View v)
	{
		if (v == itemView.card)
		{
			Main main = Main.getInstance();
			String url = null;
			if (Utils.isWifi()){
				if (itemView.msg.wifiUrl != null && itemView.msg.wifiUrl.length() > 0)
					url = itemView.msg.wifiUrl;
				else if (itemView.msg.url != null && itemView.msg.url.length() > 0)
					url = itemView.msg.url;
			}else{
				if (itemView.msg.url != null && itemView.msg.url.length() > 0)
					url = itemView.msg.url;
			}
			if (url != null && url.length() > 0)
				main.openLink(url);
		}
	}
}

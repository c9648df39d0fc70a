package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.getposition.PositionPage;
import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * A shared location row, the peer's (left) or the user's own (right); a click shows it on the map.
 */
abstract class LocationMsgAction extends BubbleAction {
	private ChatMapLayout mapLayout;

	LocationMsgAction(ChatPage page, Context context, boolean right) {
		super(page, context, right);
		mapLayout = new ChatMapLayout(context);
		mapLayout.setOnClickListener(this);
		setContent(mapLayout);
	}

	@Override
	void bind(MQTTChatMsg msg) {
		mapLayout.setMapInfo(msg);
	}

	@Override
	public void onClick(View v) {
		if (msg == null || msg.lat == null || msg.lon == null)
			return;
		try {
			double lat = Double.parseDouble(msg.lat);
			double lon = Double.parseDouble(msg.lon);
			PositionPage page = new PositionPage(getContext(), PositionPage.MAP_MODEL_BROWSE);
			Main.getInstance().popupPage(page);
			page.locationTo(lat, lon, msg.content);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}

package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.getposition.PositionPage;
import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * A shared location received from the peer; a click shows it on the map.
 */
class LocationLeftAction extends BubbleAction {
	private ChatMapLayout mapLayout;

	LocationLeftAction(ChatPage page, Context context) {
		this(page, context, false);
	}

	LocationLeftAction(ChatPage page, Context context, boolean right) {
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

/*
 * Turns a finished position pick into an outgoing location message. The city, area name and
 * snippet become the text, and the coordinates become lat/lon strings. The message is then sent,
 * saved in the background, appended to the page list and redrawn, in that order.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.getposition.PositionPage.OnPositionListener;
import com.gardenix.common.getposition.PositionPage.PositionInfo;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatLocationListener implements OnPositionListener {

	final ChatMoreListener holder;
	ChatLocationListener(ChatMoreListener holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void OnPositionFinish(PositionInfo positionInfo) {
		// The more list is hidden before the null check, so a pick that returns no position still
		// closes it.
		holder.page.mMoreList.setVisibility(View.GONE);
		if(positionInfo != null){
			String content = positionInfo.poiItemInfo.getCityName() + " " + 
					positionInfo.poiItemInfo.getAdName() + " " + positionInfo.poiItemInfo.getSnippet();
			
			MQTTChatMsg msg = new MQTTChatMsg();
			msg.type = MQTTChatMsg.TYPE_SEND;
			// Stored in seconds, not milliseconds: 1234567 ms becomes 1234.
			msg.time = System.currentTimeMillis() / 1000;
			// The message starts as send-fail. SendResultUpdater rewrites the saved status by
			// message id when a send result reaches it.
			msg.status = MQTTChatMsg.STATUS_SENDFAIL;
			msg.mediaType = "location";
			msg.uid = holder.page.mPeerId;
			msg.id = MQTTChat.getInstance().buildMsgId();
			msg.lat = String.valueOf(positionInfo.poiItemInfo.getLatLonPoint().getLatitude());
			msg.lon = String.valueOf(positionInfo.poiItemInfo.getLatLonPoint().getLongitude());
			// The position thumbnail serves as both the thumb and the full image of the message.
			msg.thumb = positionInfo.thumb;
			msg.image = positionInfo.thumb;
			msg.content = content;
			
			holder.page.sendMsg(msg);
			holder.page.saveMsgsAsync(new MQTTChatMsg[] { msg });
			holder.page.mMsgList.add(msg);
			holder.page.mAdapter.notifyDataSetChanged();
		}
	}
	
}

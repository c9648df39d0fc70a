/*
 * Handles the result of sending goods. The note is always shown as a toast. On success, an
 * outgoing card message is copied from the layout's msg, stored in the logged-in user's chat
 * database and announced through a CHAT_UI_ADD_MSG event.
 */
package com.gardenix.common.chat;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MessageManager.ManagerSendListener;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;

class GoodsSendListener2 implements ManagerSendListener {
	final ChatGoodsLayout layout;
	
	GoodsSendListener2(ChatGoodsLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void finish(boolean success, String note) {
		Toast.makeText(layout.getContext(), note, Toast.LENGTH_SHORT).show();
		if (success) {
		    // The copy is marked as sent and already read, with card style 3 and the current time
		    // in seconds. url is copied only when it is non-null; otherwise it keeps MQTTChatMsg's
		    // default.
		    MQTTChatMsg msg2 = new MQTTChatMsg();
			msg2.type = MQTTChatMsg.TYPE_SEND;
			msg2.uid = layout.msg.uid;
			msg2.id = MQTTChat.getInstance().buildMsgId();
			msg2.status = MQTTChatMsg.STATUS_READED;
			msg2.mediaType = "merchandise";
			msg2.time = System.currentTimeMillis() / 1000;
			msg2.cardStyle = 3;
			msg2.cardText1 = layout.msg.cardText1;
			msg2.cardText2 = layout.msg.cardText2;
			msg2.thumb = layout.msg.thumb;
			if (layout.msg.url != null)
			    msg2.url = layout.msg.url;
		    // The database write happens before the UI event is sent.
		    MQTTChatMsgDb.add(msg2, Utils.buildDbDir(Configure.getLoginUid()));
		    Event.sendEvent(EventId.CHAT_UI_ADD_MSG, msg2);
		}
	}
}

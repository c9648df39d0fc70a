/*
 * Handles the result of sending a goods card: it shows the result text as a toast and refreshes
 * the chat list, then, only on success, builds a sent, read merchandise message copying the card's
 * texts, thumb and url, saves it to the logged-in user's message database and adds it to the chat
 * page.
 */
package com.gardenix.common.chat;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MessageManager.ManagerSendListener;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

class GoodsSendListener implements ManagerSendListener {
	final GoodsAction goodsItem;

	GoodsSendListener(GoodsAction view) {
		goodsItem = view;
	}

	@Override
	public void finish(boolean isSuccess, String msg) {
		Toast.makeText(goodsItem.getContext(), msg, Toast.LENGTH_SHORT).show();
		goodsItem.chatPage.refreshAdapter();
		if(isSuccess) {
			// store the sent card as an own message and show it in the chat
			MQTTChatMsg newMsg = new MQTTChatMsg();
			newMsg.type = MQTTChatMsg.TYPE_SEND;
			newMsg.uid = goodsItem.msg.uid;
			newMsg.id = MQTTChat.getInstance().buildMsgId();
			newMsg.status = MQTTChatMsg.STATUS_READED;
			newMsg.mediaType = "merchandise";
			// Integer division of milliseconds by 1000 stores whole seconds, so 1500 ms becomes 1.
			newMsg.time = System.currentTimeMillis()/1000;
            newMsg.cardStyle = 3;
            newMsg.cardText1 = goodsItem.msg.cardText1;
            newMsg.cardText2 = goodsItem.msg.cardText2;
            newMsg.thumb = goodsItem.msg.thumb;
            // A null source url is not copied, so the new message keeps whatever url it already
            // had.
            if(goodsItem.msg.url != null) newMsg.url = goodsItem.msg.url;
			MQTTChatMsgDb.add(newMsg, Utils.buildDbDir(Configure.getLoginUid()));
			goodsItem.chatPage.addMsg(newMsg, goodsItem.chatPage.mNeedOpenTip);
		}
	}
}

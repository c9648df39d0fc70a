/*
 * Routes framework events to the chat page. An add-message event whose first parameter is an
 * MQTTChatMsg is added at once on the calling thread. A reply-tips event is posted to the page
 * handler as a ReplyTipsTask, and other ids are ignored.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class ChatEventListener implements OnEventListener {

	final ChatPage page;
	ChatEventListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onEvent(EventId eventId, Object[] params) {
		if (eventId == EventId.CHAT_UI_ADD_MSG) {
			if (params != null && params.length > 0 && params[0] instanceof MQTTChatMsg) {
				MQTTChatMsg imageChatMsg = (MQTTChatMsg) params[0];
				// mNeedOpenTip is kept by ChatScrollListener, so the add follows the list's
				// current near-bottom state.
				page.addMsg(imageChatMsg, page.mNeedOpenTip);
			}
		} else if(eventId == EventId.CHAT_REPLY_TIPS){
			page.mHandler.postRunnable(new ReplyTipsTask(this, params));
		}
	}
}

/*
 * Fetches customer-service info for one receiver and hands it to the chat page. run builds a
 * request from the logged-in user's id and token plus the receiver id. It calls
 * ServiceUtils.getChatServiceInfo on the running thread, then posts a ServiceInfoUpdater to the
 * page handler.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FetchServiceInfoTask implements Runnable {
	final ChatPage page;
	private final String userId;
	FetchServiceInfoTask(ChatPage page, String userId) {
		super();
		this.page = page;
		this.userId = userId;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("receiver_id", userId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final PageDataInfo.ChatServiceInfo chatServiceInfo = ServiceUtils.getChatServiceInfo(json);
		page.mHandler.postRunnable(new ServiceInfoUpdater(this, chatServiceInfo));
	}
	
}

/*
 * Asks the server to delete the message-list entry for one receiver, running as a background
 * runnable. The server's response is not checked.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteChatRunnable implements Runnable {
	final ChatSettingPage page;
	private final String userId;
	
	DeleteChatRunnable(ChatSettingPage page, String userId) {
		this.page = page;
		this.userId = userId;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			// Fields are added only when config info exists; otherwise an empty body is sent.
			if (configInfo != null) {
				json.put("access_token", configInfo.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("receiver_id", userId);
				// The "del" operation, together with a fixed receiver role, tells the server which
				// entry to remove.
				json.put("operate", "del");
				json.put("receiver_role", "yueseller");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceUtils.operateMsgList(json);
	}
}

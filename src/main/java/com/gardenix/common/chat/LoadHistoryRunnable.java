/*
 * Requests one page of older chat history from the server, then rebuilds the peer's local message
 * store and posts the outcome to the page's handler. Paging uses mChatTypeFlag as the offset and
 * mMaxLines as the page size, and ApplyHistoryRunnable moves the offset on after a non-empty page.
 * A null result posts LoadFailRunnable and an empty list posts NoHistoryRunnable. mLoadingHistory
 * is cleared after the outcome is posted.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LoadHistoryRunnable implements Runnable {
	final ChatPage page;

	LoadHistoryRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		JSONObject jobj = new JSONObject();
		try {
			ConfigInfo ci = Configure.getConfigInfo(false);
			// Without config info the request is sent with no token, ids or limit.
			if(ci != null) {
				jobj.put("access_token", ci.strToken);
				jobj.put("user_id", Configure.getLoginUid());
				jobj.put("receiver_id", page.mPeerId);
				if(page.mMsgList != null && page.mLastMsgTime > 0) {
					jobj.put("request_time", page.mLastMsgTime);
				}
				// Sent as "offset,count". For example, mChatTypeFlag 40 with mMaxLines 20 sends
				// "40,20".
				jobj.put("limit", page.mChatTypeFlag + "," + page.mMaxLines);
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		ArrayList<MQTTChatMsg> history = ServiceUtils.getMsgHistory(jobj);
		if(history != null) {
			if(history.size() > 0) {
				// The peer's stored messages are deleted and written again as the fetched history
				// followed by the messages shown now, all marked read. The database then matches
				// the merged list.
				MQTTChatMsgDb.deleteByUserId(page.mPeerId, Utils.buildDbDir(Configure.getLoginUid()));
				final ArrayList<MQTTChatMsg> tmpHistory = new ArrayList<MQTTChatMsg>();
				tmpHistory.addAll(history);//最新的消息放在旧消息到后面，新消息时间大于就消息
				tmpHistory.addAll(page.mMsgList);
				MQTTChatMsg[] finalNewMsg = new MQTTChatMsg[tmpHistory.size()];
				for(int i = 0; i < tmpHistory.size(); i++) {
					finalNewMsg[i] = tmpHistory.get(i);
					finalNewMsg[i].status = MQTTChatMsg.STATUS_READED;
				}
				MQTTChatMsgDb.add(finalNewMsg, Utils.buildDbDir(Configure.getLoginUid()));
				// A time tip goes on the first fetched message and on each message whose time
				// differs from the one before it by more than mTimeGapSeconds. With a gap of 300,
				// times 1000 then 1400 tip the second.
				for(int i = 0; i < history.size(); i++) {
					if(i == 0) {
						page.mTimeTipMsgIds.add(history.get(i).id);
					} else {
						long dura = history.get(i).time - history.get(i - 1).time;
						if(Math.abs(dura) > page.mTimeGapSeconds) {
							page.mTimeTipMsgIds.add(history.get(i).id);
						}
					}
				}
				page.mHandler.postRunnable(new ApplyHistoryRunnable(this, tmpHistory, history));
			} else {
				page.mHandler.postRunnable(new NoHistoryRunnable(this));
			}
		} else {
			page.mHandler.postRunnable(new LoadFailRunnable(this));
		}
		page.mLoadingHistory = false;
	}
}

/*
 * Pages backward through the cached mHistoryMsgs array. It finds where the first shown message
 * sits in the cache and prepends up to mMaxLines earlier messages, marking time tips on them. It
 * then keeps the view on the message that was first before.
 */
package com.gardenix.common.chat;

import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.util.ArrayList;

class LoadPrevMsgsRunnable implements Runnable {
	final ChatPage page;

	LoadPrevMsgsRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		// With an empty cache or an empty shown list there is nothing to page from, so only the
		// refresh ends.
		if ((page.mHistoryMsgs == null || page.mHistoryMsgs.length <= 0) || page.mMsgList.size() <= 0) {
			page.mListView.pullToRefreshFinish();
			return;
		}
		// If the first shown message is already the oldest cached one, everything is loaded and a
		// toast says so.
		if (page.mHistoryMsgs[0].id.equals(page.mMsgList.get(0).id)) {
			page.mListView.pullToRefreshFinish();
			Toast.makeText(page.getContext(), "已加载全部记录", Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<MQTTChatMsg> prevMsgs = new ArrayList<MQTTChatMsg>();
		int index = 0;
		int i;
		// If the first shown message is not found in the cache, index stays 0 and nothing is
		// prepended.
		for (i = 0; i < page.mHistoryMsgs.length; i++) {
			if (page.mHistoryMsgs[i].id.equals(page.mMsgList.get(0).id)) {
				index = i;
				break;
			}
		}
		// With mMaxLines 20, index 5 takes cached items 0–4 and index 50 takes items 30–49. The
		// first item taken always gets a time tip.
		if (index < page.mMaxLines) {
			for (i = 0; i < index; i++) {
				if (i == 0) {
					page.mTimeTipMsgIds.add(page.mHistoryMsgs[i].id);
				} else {
					if (i < index) {
						long dura = page.mHistoryMsgs[i].time - page.mHistoryMsgs[i - 1].time;
						if (Math.abs(dura) > page.mTimeGapSeconds) {
							page.mTimeTipMsgIds.add(page.mHistoryMsgs[i].id);
						}
					}
				}
				prevMsgs.add(page.mHistoryMsgs[i]);
			}
		} else {
			for (i = index - page.mMaxLines; i < index; i++) {
				if (i == index - page.mMaxLines) {
					page.mTimeTipMsgIds.add(page.mHistoryMsgs[i].id);
				} else {
					if (i < index) {
						long dura = page.mHistoryMsgs[i].time - page.mHistoryMsgs[i - 1].time;
						if (Math.abs(dura) > page.mTimeGapSeconds) {
							page.mTimeTipMsgIds.add(page.mHistoryMsgs[i].id);
						}
					}
				}
				prevMsgs.add(page.mHistoryMsgs[i]);
			}
		}
		int preSize = page.mMsgList.size();
		prevMsgs.addAll(page.mMsgList);
		page.mMsgList = prevMsgs;
		page.mListView.pullToRefreshFinish();
		page.mAdapter.notifyDataSetChanged();
		// New size minus old size is the number of messages prepended, so the view stays on the
		// former first message.
		page.mListView.setSelection(page.mMsgList.size() - preSize);
	}
}

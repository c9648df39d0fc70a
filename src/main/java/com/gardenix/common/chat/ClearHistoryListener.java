/*
 * When history is cleared, drops the page's cached history, the shown messages and the goods
 * message, then refreshes the list.
 */
package com.gardenix.common.chat;

class ClearHistoryListener implements ChatSettingPage.OnClearHistoryListener {
	final ChatPage page;

	ClearHistoryListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void OnClearHistory() {
		page.mHistoryMsgs = null;
		page.mMsgList.clear();
		page.mGoodsMsg = null;
		page.mAdapter.notifyDataSetChanged();
	}
}

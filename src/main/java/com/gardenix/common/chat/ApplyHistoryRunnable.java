/*
 * Puts the merged server history into the page's list, fixes the scroll position and ends the
 * pull-to-refresh.
 */
package com.gardenix.common.chat;

import java.util.ArrayList;

class ApplyHistoryRunnable implements Runnable {
	final LoadHistoryRunnable outer;
	private final ArrayList history;
	private final ArrayList historyMsgs;

	ApplyHistoryRunnable(LoadHistoryRunnable loadHistoryRunnable, ArrayList allMsgs, ArrayList newMsgs) {
		outer = loadHistoryRunnable;
		history = allMsgs;
		historyMsgs = newMsgs;
	}

	public void run() {
		outer.page.mMsgList.clear();
		outer.page.mMsgList.addAll(history);
		outer.page.mAdapter.notifyDataSetChanged();
		// The index equals the number of fetched messages. With 20 fetched, the view lands on row
		// 20, which is the first message already shown before the load.
		outer.page.mListView.setSelection(historyMsgs.size());
		outer.page.mChatTypeFlag = outer.page.mChatTypeFlag + outer.page.mMaxLines;
		outer.page.mListView.pullToRefreshFinish();
	}
}

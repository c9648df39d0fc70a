/*
 * Merges a fetched page of trade entries into the tab's list on the UI thread, or sets the empty
 * or failure state. It works like CollectedLoadPostRunnable, with an added log line.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.PLog;

import java.util.ArrayList;

class CollectedLoadLogPostRunnable implements Runnable {
	final CollectedLoadRunnable parent;
	private final ArrayList list;
	
	CollectedLoadLogPostRunnable(CollectedLoadRunnable parent, ArrayList list) {
		this.parent = parent;
		this.list = list;
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public void run() {
		// This branch runs when the new list is non-empty, or when it is non-null and earlier
		// items are already shown.
		if (list != null && list.size() > 0 || (list != null && parent.parent.items.size() > 0)) {
			PLog.out("aa", "进入infos != null");
			parent.parent.items.addAll(list);
			parent.parent.adapter.notifyDataSetChanged();
			parent.parent.statusTips.hide();
			parent.parent.listView.refreshFinish();
			
			// A total that is not a multiple of padding, or an empty batch, means no more pages.
			// For example, with padding 10, 25 items give 25 % 10 = 5, so loading ends.
			if (parent.parent.items.size() % parent.parent.page.padding != 0 || list.size() == 0) {
				parent.parent.listView.loadFinish(true);
			}
			
			parent.parent.offset += parent.parent.page.padding;
		} else if (list != null && parent.parent.items.size() == 0){
			parent.parent.statusTips.showNoContent("暂无内容");
			
		} else if (list == null && parent.parent.items.size() == 0){
			parent.parent.statusTips.showAccessFail();
		}
	}
}

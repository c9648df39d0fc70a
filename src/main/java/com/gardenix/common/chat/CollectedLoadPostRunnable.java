/*
 * Merges a fetched page of followed sellers into the tab's list on the UI thread. If nothing is
 * shown yet, it shows an empty or failure state instead.
 */
package com.gardenix.common.chat;

import java.util.ArrayList;

class CollectedLoadPostRunnable implements Runnable {
	final CollectedLoadRunnable parent;
	private final ArrayList list;
	
	CollectedLoadPostRunnable(CollectedLoadRunnable parent, ArrayList list) {
		this.parent = parent;
		this.list = list;
	}

	@SuppressWarnings({"unchecked"})
	@Override
	public void run() {
		if (list != null && list.size() > 0 || (list != null && parent.parent.items.size() > 0)) {
			parent.parent.items.addAll(list);
			parent.parent.adapter.notifyDataSetChanged();
			parent.parent.statusTips.hide();
			parent.parent.listView.refreshFinish();
			
			// With padding 10, a total of 30 items after an empty batch still ends loading,
			// because list.size() is 0.
			if (parent.parent.items.size() % parent.parent.page.padding != 0 || list.size() == 0) {
				parent.parent.listView.loadFinish(true);
			}
			
			// The offset grows by the page size, not by the count received, so the next request
			// starts one full page later.
			parent.parent.offset += parent.parent.page.padding;
		} else if (list != null && parent.parent.items.size() == 0){
			// A non-null empty list with no items shown means the server returned nothing.
			parent.parent.statusTips.showNoContent("暂无内容");
			
		} else if (list == null && parent.parent.items.size() == 0){
			parent.parent.statusTips.showAccessFail();
		}
	}
}

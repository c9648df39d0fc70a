/*
 * Loads the next page of a tab when the user pulls up at the end of the list.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.PLog;
import com.gardenix.ctrls.PullupRefreshListview;

class CollectedPullupListener implements PullupRefreshListview.PullupRefreshListener {
	final CollectedTabView parent;
	private final int type;
	
	CollectedPullupListener(CollectedTabView parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public void onPullupRefresh() {
		
		// With no items yet, pull-up starts no request; the first page comes from loadData at
		// creation or from a retry.
		if (parent.items.size() != 0) {
			parent.loadData(type);
		}
		
		PLog.out("aa", "上拉！！Pager.this.pagesize===" + parent.offset);
		
	}
}

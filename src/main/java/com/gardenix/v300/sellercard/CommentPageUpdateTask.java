package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentPageUpdateTask implements Runnable {
	private final PageDataInfo.CommentPageInfo pageInfo;
	final CommentLoadTask owner;

	CommentPageUpdateTask(CommentLoadTask owner, PageDataInfo.CommentPageInfo pageInfo) {
		this.owner = owner;
		this.pageInfo = pageInfo;
	}

	@Override
	public void run() {
		// Comment paging and the loading flag live on the page.
		owner.page.listView.refreshFinish();
		// Access failure is only shown when the request failed and nothing is on screen yet. A
		// failed load after earlier pages just leaves the existing list.
		if(pageInfo == null && (owner.page.comments == null || owner.page.comments.size() == 0)) {
			owner.page.statusTips.showAccessFail();
		}else if(pageInfo != null) {
			// currentPage advances by pageSize per successful load, so it acts as an item offset.
			owner.page.currentPage += owner.page.pageSize;
			owner.page.statusTips.hide();
			owner.page.setPageInfo(pageInfo);
		}
		owner.page.loading = false;
	}
}

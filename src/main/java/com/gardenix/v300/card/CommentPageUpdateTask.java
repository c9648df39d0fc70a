/*
 * Applies a fetched comment page result to the page's views and clears the page's loading flag
 * afterward in every case.
 */
package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentPageUpdateTask implements Runnable {
	final CommentPage page;
	private final PageDataInfo.CommentPageInfo info;

	CommentPageUpdateTask(CommentPage page, PageDataInfo.CommentPageInfo pageInfo) {
		this.page = page;
		this.info = pageInfo;
	}

	@Override
	public void run() {
		if (info != null) {
			page.titleView.setText(info.title);
			// An empty result leaves rows already shown in place; the no-comments tip and the
			// hidden bottom bar appear only when the page has none yet.
			if (info.mComments!=null&&info.mComments.size() != 0) {
				page.setInfoInListview(info.mComments);
			}
			else if (page.comments.size() == 0) {
				page.statusTips.showNoContent("暂无对该用户的评价");
				page.bottomView.setVisibility(View.GONE);
			}
		}
		else {
			// A null result means the fetch gave nothing, so the access-failure tip is shown.
			page.statusTips.showAccessFail();
		}
		page.loading = false;
	}

}

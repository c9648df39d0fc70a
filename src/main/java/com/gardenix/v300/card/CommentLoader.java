package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of the seller's comments on a worker thread and applies it on the UI thread.
 * The offset moves on by pageSize per successful page; a page shorter than pageSize is the last.
 */
class CommentLoader implements Runnable {
	final MoreCommentPage page;

	CommentLoader(MoreCommentPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("seller_user_id", page.sellerId);
			params.put("limit", page.pageIndex + "," + page.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.CommentPageInfo info = ServiceUtils.getCommentPageInfo(params);

		page.post(new Runnable() {

			@Override
			public void run() {
				page.footerLayout.setVisibility(View.GONE);
				if (info != null) {
					page.statusTips.hide();
					if (info.title != null && info.title.length() > 0) {
						page.titleView.setText(info.title);
					}
					int count = info.mComments == null ? 0 : info.mComments.size();
					if (count > 0) {
						page.setData(info.mComments);
					}
					page.hasMore = count >= page.pageSize;
					page.pageIndex += page.pageSize;
					if (page.comments.size() == 0) {
						page.emptyView.setVisibility(View.VISIBLE);
					}
				}
				else if (page.comments.size() == 0) {
					page.statusTips.showAccessFail();
				}
				page.isLoading = false;
			}
		});
	}

}

package com.gardenix.v300.card;

import android.widget.AbsListView;

/**
 * Loads the next page of comments once the last row comes into view, while there are more.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
	final MoreCommentPage page;

	CommentScrollListener(MoreCommentPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (page.hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			page.loadComments();
		}
	}

}

/*
 * Keeps the page's mNeedOpenTip flag in step with the scroll position. The flag is true while at
 * most one item lies below the visible window.
 */
package com.gardenix.common.chat;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

	final ChatPage page;
	ChatScrollListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//当滑到底部时才要自动滚动到底部
		if(firstVisibleItem + visibleItemCount + 2 > totalItemCount) {
			page.mNeedOpenTip = true;
		} else{
			page.mNeedOpenTip = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		
	}
	
}

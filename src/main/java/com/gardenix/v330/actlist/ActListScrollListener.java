/*
 * Calls loadMore on every scroll callback while the list's footer view is attached to a parent, so
 * loadMore can be called many times in a row during one scroll.
 */
package com.gardenix.v330.actlist;

import android.widget.AbsListView;

/**
 * 滚动监听器
 * 上拉加载器绑定在listview的footerview上,
 * 随着滚动,当footerview加上listview的时候,加载更多数据
 * */
class ActListScrollListener implements AbsListView.OnScrollListener{
	final ActListPage page;
	
	ActListScrollListener(ActListPage page) {
		this.page = page;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(page.listView.getFooterView().getParent() != null) {
			page.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}

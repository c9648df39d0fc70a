/*
 * Calls loadMore on scroll callbacks while the goods list's footer view is attached to a parent.
 */
package com.gardenix.v320.searchresult;

import android.widget.AbsListView;

class CouponScrollListener implements AbsListView.OnScrollListener {
	final CouponSearchListPage couponPage;

	CouponScrollListener(CouponSearchListPage page) {
		couponPage = page;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// onScroll fires on every scroll step, so loadMore is called again on each step while the
		// footer stays attached.
		if (couponPage.goodsListView.getFooterView().getParent() != null) {
			couponPage.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Shows the detail page's floating image when the goods layout settles on child page 1 and hides
 * it at index -1; any other index leaves it unchanged.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.ctrls.GoodsLayout;

/**
 * 子页面滑动监听器
 * */
class ActivityDetailPageChangeListener implements GoodsLayout.ChildPageChangedListener{
	final ActivityDetailPage page;
	
	ActivityDetailPageChangeListener(ActivityDetailPage page) {
		this.page = page;
	}
	
	@Override
	public void onChangedCompleted(int currentIndex) {
		if(currentIndex == -1) {
			page.floatingImage.setVisibility(View.GONE);
		} else if(currentIndex == 1) {
			page.floatingImage.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Lets GoodsLayout use a root layout and its scroll view as a GoodsContainer, for reading and
 * resetting the scroll position.
 */
package com.gardenix.v330.actlist;

import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.GoodsLayout.GoodsContainer;
import com.gardenix.v300.card.ScrollView;

class GoodsContainerImpl implements GoodsContainer {
	final ActivityDetailPage page;
	private RelativeLayout rootLayout;
	private ScrollView scrollView;
	
	public GoodsContainerImpl(ActivityDetailPage page, RelativeLayout root, ScrollView scrollView) {
		this.page = page;
		this.rootLayout = root;
		this.scrollView = scrollView;
	}
	
	@Override
	public View getRootView() {
		return rootLayout;
	}

	@Override
	public void gotoTop() {
		scrollView.scrollTo(0, 0);
	}

	@Override
	public boolean isAtTop() {
		return scrollView.getScrollY() <= 0;
	}

	@Override
	public boolean isAtBottom() {
		// Needs the scroll view to have a child. The bottom counts as reached when the visible
		// bottom edge meets the child's height: child 2000, view 800 and scrollY 1200 give 2000 >=
		// 2000.
		int childHeight = scrollView.getChildAt(0).getMeasuredHeight();
		return scrollView.getScrollY() + scrollView.getHeight() >= childHeight;
	}

}

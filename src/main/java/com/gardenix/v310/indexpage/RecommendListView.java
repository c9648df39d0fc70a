package com.gardenix.v310.indexpage;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a list-type section. It measures all its rows, because it sits inside the scrolling
 * home list and is not meant to scroll by itself.
 */
class RecommendListView extends ListView {
	final YueGoodsShowListAdapter.RecommendItem item;

	RecommendListView(YueGoodsShowListAdapter.RecommendItem item, Context context) {
		super(context);
		this.item = item;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

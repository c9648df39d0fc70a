package com.gardenix.v310.indexpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class YueGoodsShowListAdapter$RecommendItem$GoodsGridView extends GridView {

	final YueGoodsShowListAdapter$RecommendItem item;
	
	public YueGoodsShowListAdapter$RecommendItem$GoodsGridView(YueGoodsShowListAdapter$RecommendItem recommenditem, Context context) {
		super(context);
		item = recommenditem;
	}
	public YueGoodsShowListAdapter$RecommendItem$GoodsGridView(YueGoodsShowListAdapter$RecommendItem recommenditem, Context context, AttributeSet attri) {
		super(context, attri);
		item = recommenditem;
	}
	public YueGoodsShowListAdapter$RecommendItem$GoodsGridView(YueGoodsShowListAdapter$RecommendItem recommenditem, Context context, AttributeSet attri, int i) {
		super(context, attri, i);
		item = recommenditem;
	}
	
	/**
	 * Keeps the grid from scrolling inside its scrolling parent.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure the full content height so the grid does not scroll by itself
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
		// Integer.MAX_VALUE >> 2 is the largest size MeasureSpec can encode, because the top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

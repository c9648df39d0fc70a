package com.gardenix.v310.indexpage;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * One pager page: a four-column grid whose adapter reads the items list.
 */
class CategoryCommon$CategoryLayout extends FrameLayout {
	private GridView gridView;
	private CategoryGridAdapter gridAdapter;
	private FrameLayout.LayoutParams gridParams;
	final CategoryCommon owner;
	
	ArrayList items = new ArrayList();
	
	public CategoryCommon$CategoryLayout(CategoryCommon common, Context context) {
		super(context);
		owner = common;
		initViews(context);
	}
	
	private void initViews(Context context) {
		gridAdapter = new CategoryGridAdapter(this);
		gridParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		gridView = new GridView(context);
		gridView.setNumColumns(4);
		gridView.setColumnWidth(-1);
		gridView.setGravity(Gravity.CENTER);
		gridView.setSelector(0x7f060015);
		gridView.setAdapter(gridAdapter);
		addView(gridView, gridParams);
	}
	
	/**
	 * Copies the given items, so the caller's list (often a subList view) can change afterwards
	 * without affecting this page.
	 */
	void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		gridAdapter.notifyDataSetChanged();
	}
}

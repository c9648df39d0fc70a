package com.gardenix.common.modules;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
	 * 一个CategoryLayout显示一页5列的分类菜单表格
	 */
	class ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout extends FrameLayout {
		/**
		 * Fixed five-column grid; how many rows appear depends on the items passed in.
		 */
		private GridView gridView;
		private CategoryLayoutAdapter gridAdapter;

		/**
		 * Holds this page's items; gridAdapter reads them from here.
		 */
		ArrayList items = new ArrayList();
		private FrameLayout.LayoutParams gridParams;
		final ModuleCategoryCommonAdapter$ModuleCategoryCommonView owner;
		public ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout(ModuleCategoryCommonAdapter$ModuleCategoryCommonView owner, Context context) {
			super(context);
			this.owner = owner;
			initGrid(context);
		}
		
		private void initGrid(Context context) {
			gridAdapter = new CategoryLayoutAdapter(this);
			gridParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			gridParams.leftMargin = gridParams.rightMargin = Utils.getRealPixel2(20);
			
			gridView = new GridView(context);
			gridView.setNumColumns(5);
			// MATCH_PARENT is passed here as a column width value.
			gridView.setColumnWidth(LayoutParams.MATCH_PARENT);
			gridView.setGravity(Gravity.CENTER);
			gridView.setSelector(2131099669);
			gridView.setAdapter(gridAdapter);
			
			addView(gridView, gridParams);
		}

		// 供其他类更新本页显示的分类项
		static void showItemsOf(ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout layout, List items) {
			layout.showItems(items);
		}

		private void showItems(List items) {
			// The list is copied, because the caller passes a subList view of its own list.
			this.items.clear();
			this.items.addAll(items);
			gridAdapter.notifyDataSetChanged();
		}
	}

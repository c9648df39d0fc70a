package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.framework.ICtrl;
import com.gardenix.utils.PageResManager;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * Pager of category pages with a dot indicator; each page shows up to PAGE_SIZE items.
 */
class ModuleCategoryCommonAdapter$ModuleCategoryCommonView extends RelativeLayout implements ICtrl{
		/**
		 * With five columns, ten items fill two rows per page.
		 */
		private static final int PAGE_SIZE = 10;
		ViewPager viewPager;
		private ArrayList items = new ArrayList();
		ArrayList pageLayouts = new ArrayList();
		
		private GradientDrawable selectedDrawable, normalDrawable;
		private LinearLayout indicatorLayout;
		
		private CategoryPagerAdapter pagerAdapter;
		private ViewPager.OnPageChangeListener pageChangeListener = new CategoryCommonPageChangeListener(this);
		DnImg imgLoader;
		final ModuleCategoryCommonAdapter adapter;

		public ModuleCategoryCommonAdapter$ModuleCategoryCommonView(ModuleCategoryCommonAdapter adapter, Context context, DnImg imgLoader) {
			super(context);
			this.adapter = adapter;
			this.imgLoader = imgLoader;
			initViews(context);
		}
		
		public void initViews(Context context) {
			setBackgroundColor(0xFFffffff);
			
			pagerAdapter = new CategoryPagerAdapter(this);
			
			selectedDrawable = new GradientDrawable();
			selectedDrawable.setColor(0xffff6a6e);
			selectedDrawable.setCornerRadius(8.0f); 
			
			normalDrawable = new GradientDrawable();
			normalDrawable.setColor(0xffdddddd);
			normalDrawable.setCornerRadius(8.0f); 

			LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			vpParams.topMargin = Utils.getRealPixel2(8);
			
			viewPager = new ViewPager(context);
			// The id lets RelativeLayout rules refer to the pager.
			viewPager.setId(11);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOverScrollMode(LinearLayout.OVER_SCROLL_NEVER);
			viewPager.setOnPageChangeListener(pageChangeListener);
			addView(viewPager, vpParams);
			
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			
			RelativeLayout indicatorContainer = new RelativeLayout(context);
			addView(indicatorContainer, layoutParams);
			
			// init indicators
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(CENTER_IN_PARENT);
			
			indicatorLayout = new LinearLayout(context);
			indicatorLayout.setPadding(0, 0, 0, Utils.getRealPixel2(20));
			indicatorContainer.addView(indicatorLayout, layoutParams);
		}
		
		public void setItems(ArrayList items) {
			if(items != null) {
				// Background image, when one is available, replaces the plain white set in
				// initViews.
				Bitmap bitmap = PageResManager.getCategoryBg();
				if(bitmap != null) {
					setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				this.items.clear();
				this.items.addAll(items);
				if(this.items.size() > 0) {
					// Existing page layouts are kept and refilled; only the surplus is removed or
					// the shortfall added.
					int pageCountOld = pageLayouts.size();
					// Example: 23 items make ceil(23/10) = 3 pages, the last holding 3.
					int pageCountNew = (int) Math.ceil((float) this.items.size() / PAGE_SIZE);
					if(pageCountOld > pageCountNew) {
						for(int i=0;i<pageCountOld-pageCountNew;i++) {
							pageLayouts.remove(pageLayouts.size()-1);
						}
					} else if(pageCountOld < pageCountNew) {
						for(int i=0;i<pageCountNew-pageCountOld;i++) {
							pageLayouts.add(new ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout(this, getContext()));
						}
					}
					
					int start = 0, end = 0;
					for(int i=0;i<pageLayouts.size();i++) {
						ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout layout = (ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout) pageLayouts.get(i);
						end = start+PAGE_SIZE;
						// Clamps the last page so subList stays within the list.
						if(end > this.items.size()) 
							end = this.items.size();
						ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout.showItemsOf(layout, this.items.subList(start, end));
						start += PAGE_SIZE;
					}
				} else {
					// Empty input drops every page; null input leaves everything as it was.
					pageLayouts.clear();
				}
				
				// Pager is told of the new page count before the indicators are rebuilt.
				pagerAdapter.notifyDataSetChanged();
				rebuildIndicators();
			}
		}

		int selectedPage;
		private void highlightIndicator(int position) {
			// A single page has no indicators, so nothing is highlighted.
			if(indicatorLayout.getChildCount() > 1) {
				for(int i=0; i<indicatorLayout.getChildCount(); i++) {
					View v = indicatorLayout.getChildAt(i);
					if(position == i) 
						v.setBackgroundDrawable(selectedDrawable);
					else
						v.setBackgroundDrawable(normalDrawable);
				}
			}
		}

		// 供其他类更新页码指示器
		static void highlightIndicatorOf(ModuleCategoryCommonAdapter$ModuleCategoryCommonView view, int position) {
			view.highlightIndicator(position);
		}
		
		private void rebuildIndicators() {
			indicatorLayout.removeAllViews();
			int size = pageLayouts.size();
			// Indicators and page restore only happen when there are two or more pages.
			if(size > 1) {
				for(int i=0; i<size; i++) {
					LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(8));
					View v = new View(getContext());
					if(i == 0)
						v.setBackgroundDrawable(selectedDrawable);
					else {
						// Every dot after the first is spaced 16 scaled pixels from the previous
						// one.
						lParams.leftMargin = Utils.getRealPixel2(16);
						v.setBackgroundDrawable(normalDrawable);
					}
					
					indicatorLayout.addView(v, lParams);
				}
				
				// A currentPage equal to size is not reset here; only values greater than size
				// are.
				if(adapter.currentPage>size){
					adapter.currentPage=0;
				}
				// Jumps without animation so a rebind does not visibly scroll.
				viewPager.setCurrentItem(adapter.currentPage,false);
				highlightIndicator(adapter.currentPage);
			}
		}
	}

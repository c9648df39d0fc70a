/*
 * Shows category buttons as pages of up to eight in a swipeable ViewPager, with a row of dot
 * indicators centred in a footer strip at the bottom. setButtonInfo copies the incoming list,
 * grows or shrinks the pages list to match, and hands each CategoryLayout page its slice of at
 * most eight items. It then notifies the pager adapter and rebuilds the dots. Each page is a
 * four-column grid, and CornerAndTextBotton loads its normal and pressed icons through the DnImg
 * loader of the outer view, reached through its owner chain.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;
import java.util.List;
import android.util.TypedValue;
import android.widget.TextView;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.v300.hot.CornerButton;
import com.gardenix.common.serverapi.PageDataInfo;

public class CategoryCommon extends RelativeLayout{
	/**
	 * Buttons per page; with the four grid columns set in CategoryLayout this makes two rows a
	 * page.
	 */
	private static final int PAGE_SIZE = 8;
	
	DnImg imgLoader;
	ViewPager viewPager;
	LinearLayout dotsLayout;
	private CategoryPagerAdapter pagerAdapter;
	/**
	 * Latest list passed to setButtonInfo, cleared and refilled in place; each page copies its
	 * slice out of it through setItems.
	 */
	private ArrayList buttonInfos = new ArrayList();

	GradientDrawable selectedDot;
	GradientDrawable unselectedDot;
	/**
	 * CategoryLayout pages in index order; setButtonInfo reuses the existing pages and adds or
	 * removes only at the end.
	 */
	ArrayList pages = new ArrayList();
	
	int position;
	
	private ViewPager.OnPageChangeListener pageChangeListener = new CategoryPageChangeListener(this);
	
	public CategoryCommon(Context context, DnImg imgLoader) {
		super(context);
		
		this.imgLoader = imgLoader;
		init(context);
	}
	
	/**
	 * Rebuilds one dot per page, drawing the first as selected and the rest as unselected with a
	 * 14-unit gap before each. It then moves the pager to page 0 so the highlighted dot matches
	 * the shown page. With zero or one page the dot row stays empty.
	 */
	private void updateDots() {
		dotsLayout.removeAllViews();
		if (pages.size() > 1) {
			for (int i = 0; i < pages.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(15), Utils.getRealPixel2(15));
				View dot = new View(getContext());
				if (i == 0) {
					dot.setBackgroundDrawable(selectedDot);
					
				} else {
					lp.leftMargin = Utils.getRealPixel2(14);
					dot.setBackgroundDrawable(unselectedDot);
				}
				
				dotsLayout.addView(dot, lp);
			}
			
			viewPager.setCurrentItem(0);
		}
	}
	
	/**
	 * Builds the view tree once: the pager fills the width at the top, and a 55-unit footer
	 * aligned to the parent bottom holds the centred dot row. The two oval drawables are shared by
	 * every dot.
	 */
	public void init(Context context) {
		setBackgroundColor(Color.WHITE);
		
		pagerAdapter = new CategoryPagerAdapter(this);
		
		selectedDot = new GradientDrawable();
		selectedDot.setShape(GradientDrawable.OVAL);
		selectedDot.setColor(0xff666666);
		unselectedDot = new GradientDrawable();
		unselectedDot.setShape(GradientDrawable.OVAL);
		unselectedDot.setColor(0xffcccccc);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		addView(viewPager, rlp);
		
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(55));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout footerLayout = new RelativeLayout(context);
		addView(footerLayout, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(CENTER_IN_PARENT);
		dotsLayout = new LinearLayout(context);
		footerLayout.addView(dotsLayout, rlp);
	}
	
	/**
	 * A null list is ignored and leaves the current pages as they are, while an empty list removes
	 * every page.
	 */
	public void setButtonInfo(ArrayList infos) {
		if (infos == null) {
			return;
		}
	
		buttonInfos.clear();
		buttonInfos.addAll(infos);
		
		if (buttonInfos.size() > 0) {
			int oldPageCount = pages.size();
			// The page count is the ceiling of the item count over eight, so 19 items give
			// ceil(2.375) = 3 pages.
			int newPageCount = (int) Math.ceil(buttonInfos.size() / (1.0f * PAGE_SIZE));
			if (oldPageCount > newPageCount) {
				for (int i = 0; i < oldPageCount - newPageCount; i++) {
					pages.remove(pages.size() - 1);
				}
			} else if (oldPageCount < newPageCount) {
				for (int i = 0; i < newPageCount - oldPageCount; i++) {
					pages.add(new CategoryCommon.CategoryLayout(this, getContext()));
				}
			}
			
			// Start index of the current page's slice; this local shadows the field of the same
			// name. With 19 items the three pages get [0,8), [8,16) and [16,19), the last end
			// being clamped to the list size.
			int position = 0;
			for (int i = 0; i < pages.size(); i++) {
				CategoryCommon.CategoryLayout layout = (CategoryCommon.CategoryLayout) pages.get(i);
				
				int endPos = position + PAGE_SIZE;
				if (endPos > buttonInfos.size()) {
					endPos = buttonInfos.size();
				}
				layout.setItems(buttonInfos.subList(position, endPos));
				position += PAGE_SIZE;
			}
		} else {
			pages.clear();
		}
		
		// The pager learns the new page count before updateDots calls setCurrentItem(0).
		pagerAdapter.notifyDataSetChanged();
		updateDots();
	}

	/**
	 * One page: a four-column grid whose adapter is built around this layout and refreshed
	 * whenever setItems replaces the items.
	 */
	public static class CategoryLayout extends FrameLayout {
		private GridView gridView;
		private CategoryGridAdapter gridAdapter;
		private FrameLayout.LayoutParams gridParams;
		final CategoryCommon owner;
	
		ArrayList items = new ArrayList();
	
		public CategoryLayout(CategoryCommon common, Context context) {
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
		 * Copies the slice, so later changes to the caller's list do not reach this page until
		 * setItems is called again.
		 */
		void setItems(List items) {
			this.items.clear();
			this.items.addAll(items);
			gridAdapter.notifyDataSetChanged();
		}

		/**
		 * One category cell: a 70-unit icon with a 30-unit top margin above a 14dip label, centred
		 * on white. A click anywhere in the cell goes to CornerButtonClickListener.
		 */
		public static class CornerAndTextBotton extends RelativeLayout {
			private TextView textView;
	
			CornerButton cornerButton;
			public PageDataInfo.IndexPageItem mItem;
			String iconUrl;
			String pressIconUrl;
			final CategoryLayout owner;
	
			public CornerAndTextBotton(CategoryLayout parent, Context context) {
				super(context);
				owner = parent;
				initViews(context);
			}
	
			private void initViews(Context context) {
				setBackgroundColor(Color.WHITE);
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rp.addRule(RelativeLayout.CENTER_IN_PARENT);
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER);
				addView(layout, rp);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
				lp.topMargin = Utils.getRealPixel2(30);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				cornerButton = new CornerButton(context);
				layout.addView(cornerButton, lp);
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				lp.topMargin = Utils.getRealPixel2(5);
				textView = new TextView(context);
				textView.setTextColor(0xff333333);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView.setIncludeFontPadding(false);
				layout.addView(textView, lp);
		
				setOnClickListener(new CornerButtonClickListener(this));
			}
	
			/**
			 * Binding the same item object again does nothing, and the item must be non-null
			 * because its text, colour and icon fields are read. Icons are requested at 70 units
			 * only when there was no previous icon, or when the icon URL changed and both new URLs
			 * are present. A change to the label alone keeps the loaded images.
			 */
			public void setButtonInfo(PageDataInfo.IndexPageItem item) {
				if (item == mItem) {
					return;
				}
		
				String preIcon = null;
				if (mItem != null) {
					preIcon = mItem.mIcon;
				}
		
				mItem = item;
				textView.setTextColor(item.textColor);
				textView.setText(item.text);
				if (preIcon == null || (!preIcon.equals(item.mIcon) && item.mIcon != null && item.mPressIcon != null)) {
					owner.owner.imgLoader.dnImg(item.mIcon, Utils.getRealPixel2(70), new IconLoadCallback(this));
					owner.owner.imgLoader.dnImg(item.mPressIcon, Utils.getRealPixel2(70), new PressIconLoadCallback(this));
				}
			}
	
		}
	}
}

/*
 * Shows one page section as a white block: an optional header with a title on the left and a
 * "more" label on the right, a horizontally scrolling row of ModuleAdItemView tiles, and below it
 * a vertical list of ModuleBannerView banners. setData stores the section and updates the header.
 * setItems then resizes and rebinds the row, reusing existing tiles, and setAdItems rebuilds the
 * banner list from scratch. Each tile and banner carries its BannerInfo as its tag and shares the
 * adapter's click listener. SortMoreClickListener opens moreLink when the label is tapped.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class SortListView extends RelativeLayout {
	final ModuleSortListAdapter adapter;
	private HorizontalScrollView scrollView;
	private RelativeLayout header;
	private TextView titleView, moreView;
	private LinearLayout itemContainer;
	private LinearLayout adContainer;
	int imgWidth = Utils.getRealPixel2(300);
	int imgHeight = Utils.getRealPixel2(180);
	/**
	 * Compared by reference in setData to skip rebinding the same object.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	/**
	 * Assigned only when a shown header has a link; SortMoreClickListener reads it at tap time.
	 */
	Link moreLink;

	public SortListView(ModuleSortListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		buildLayout(context);
	}
	
	private void buildLayout(Context context) {
		RelativeLayout.LayoutParams rlp;
		LinearLayout.LayoutParams llp;
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout tmp = new LinearLayout(context);
		tmp.setOrientation(LinearLayout.VERTICAL);
		tmp.setBackgroundColor(0xffffffff);
		addView(tmp, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		header = new RelativeLayout(context);
		tmp.addView(header, llp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		header.addView(titleView, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(20);
		moreView = new TextView(context);
		// The padding makes the label's tap area larger around the text and drawable.
		moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
		moreView.setText("更多");
		moreView.setTextColor(0xff666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
		header.addView(moreView, rlp);
		moreView.setOnClickListener(new SortMoreClickListener(this));
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new HorizontalScrollView(context);
		tmp.addView(scrollView, llp);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(itemContainer, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adContainer = new LinearLayout(context);
		adContainer.setOrientation(LinearLayout.VERTICAL);
		tmp.addView(adContainer, llp);
	}
	
	void setData(PageDataInfo.BaseItemInfo itemInfo) {
		// Null, or the object already shown, leaves the view unchanged; a different object is
		// fully rebound.
		if (itemInfo != null && this.itemInfo != itemInfo) {
			this.itemInfo = itemInfo;
			if (itemInfo.title != null && itemInfo.title.length() > 0) {
				header.setVisibility(View.VISIBLE);
				titleView.setText(itemInfo.title);
				if (itemInfo.mMoreLink != null) {
					moreLink = itemInfo.mMoreLink;
					moreView.setText(itemInfo.moreTxt);
					moreView.setVisibility(View.VISIBLE);
				} else {
					moreView.setVisibility(View.GONE);
				}
				// The scroll view sits in a LinearLayout, so its params can be cast to
				// LinearLayout.LayoutParams.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
				lp.topMargin = 0;
				scrollView.setLayoutParams(lp);
			} else {
				header.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
				// With no header, a 10-unit top margin separates the row from the top of the
				// block.
				lp.topMargin = Utils.getRealPixel2(10);
				scrollView.setLayoutParams(lp);
			}	
			if (itemInfo.mItems != null) {
				scrollView.scrollTo(0, 0);
				setItems(itemInfo.mItems);
			} else {
				// A null item list empties the row, but the banner list below is still rebuilt.
				itemContainer.removeAllViews();
			}
			// Runs for every new section, so banners are replaced even when mADItems is null,
			// which leaves the container empty.
			setAdItems(itemInfo.mADItems);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setAdItems(ArrayList items) {
		// Banners are not reused the way row tiles are: each call clears them and creates one
		// ModuleBannerView per entry.
		adContainer.removeAllViews();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				BannerInfo info = (BannerInfo) items.get(i);
				LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.leftMargin = Utils.getRealPixel2(30);
				lp.rightMargin = Utils.getRealPixel2(30);
				// Only the last banner gets the 30-unit bottom margin; with 3 banners that is
				// index 2.
				if (i == items.size() - 1)
					lp.bottomMargin = Utils.getRealPixel2(30);
				ModuleBannerView moduleBannerView = new ModuleBannerView(this, getContext());
				moduleBannerView.bind(info);
				// Like the row tiles, each banner carries its BannerInfo as its tag and shares the
				// adapter's listener.
				moduleBannerView.setTag(info);
				moduleBannerView.setOnClickListener(adapter.clickListener);
				adContainer.addView(moduleBannerView, lp);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setItems(ArrayList items) {
		if (items != null) {
			int curChildNum = itemContainer.getChildCount();
			// Example: 4 tiles and 2 items removes the last 2 children; 1 tile and 3 items appends
			// 2 new tiles. Tiles that are kept are rebound below.
			if (curChildNum > items.size()) {
				for (int i = items.size(); i < curChildNum; i++) {
					itemContainer.removeViewAt(itemContainer.getChildCount()-1);
				}
			} else if (curChildNum < items.size()) {
				for (int i = curChildNum; i < items.size(); i++) {
					ModuleAdItemView itemView;
					LinearLayout.LayoutParams lp;
					itemView = new ModuleAdItemView(this, getContext());
					itemView.setOnClickListener(adapter.clickListener);
					lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					itemContainer.addView(itemView, lp);
				}
			}
			// The first tile gets a left margin of 30 and the rest 24; the last tile gets a right
			// margin of 20 only from the third tile on, so a row of 1 or 2 tiles has none.
			for (int i = 0; i < itemContainer.getChildCount(); i++) {
				ModuleAdItemView itemView = (ModuleAdItemView)itemContainer.getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)itemView.getLayoutParams();
				if (i == 0)
					lp.leftMargin = Utils.getRealPixel2(30);
				else
					lp.leftMargin = Utils.getRealPixel2(24);
				if (i == itemContainer.getChildCount()-1 && i > 1) {
					lp.rightMargin = Utils.getRealPixel2(20);
				}
				itemView.setLayoutParams(lp);
			}
			int itemViewsNum = itemContainer.getChildCount();
			// After the resize the tile count equals the item count, so each tile is tagged with
			// and bound to the item at its index.
			for (int i = 0; i < items.size() && i < itemViewsNum; i++) {
				BannerInfo itemInfo = (BannerInfo) items.get(i);
				ModuleAdItemView itemView = (ModuleAdItemView)itemContainer.getChildAt(i);
				itemView.setTag(itemInfo);
				itemView.bind(itemInfo);
			}
		}
	}
}

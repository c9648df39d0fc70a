/*
 * Builds a section of goods tiles laid out in one horizontal row under an optional header with a
 * title and a link label. The adapter calls bind with a section, and bind sets up the header and
 * then calls bindItems. bindItems grows or trims the row's tiles to match the section's items and
 * binds each tile to its banner. Tiles read itemWidth, itemHeight and adapter from this view, and
 * the link label's click handler reads moreLink from it.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class GoodsShowPartListView extends RelativeLayout {
	private RelativeLayout headerLayout;
	private TextView titleView, moreView;
	private LinearLayout itemsLayout;
	/**
	 * Starting sizes; each new GoodsShowPartItemView overwrites them from the screen width.
	 */
	int itemWidth = Utils.getRealPixel2(345), itemHeight = Utils.getRealPixel2(160);
	/**
	 * Section from the last bind, compared by identity so the same object is not rebound.
	 */
	private BaseItemInfo item;
	/**
	 * Set by bind and read at click time by GoodsShowPartMoreClickListener.
	 */
	Link moreLink;
	final ModuleYuePartListAdapter adapter;
	
	public GoodsShowPartListView(ModuleYuePartListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams lp1;
		LinearLayout.LayoutParams lp2;
		LinearLayout linearLayout;
		
		lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(0xffffffff);
		addView(linearLayout, lp1);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		headerLayout = new RelativeLayout(context);
		linearLayout.addView(headerLayout, lp2);
		{
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			lp1.leftMargin = Utils.getRealPixel2(30);
			titleView = new TextView(context);
			titleView.setTextColor(0xff333333);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			headerLayout.addView(titleView, lp1);		
			
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			lp1.rightMargin = Utils.getRealPixel2(20);
			moreView = new TextView(context);
			moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
			moreView.setText("更多");
			moreView.setTextColor(0xff666666);
			moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
			moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
			headerLayout.addView(moreView, lp1);
			moreView.setOnClickListener(new GoodsShowPartMoreClickListener(this));
		}

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.bottomMargin = Utils.getRealPixel2(10);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(itemsLayout, lp2);
	}
	
	/**
	 * Keeps one tile per banner: extra tiles are removed from the end, missing ones are appended,
	 * then tiles are bound by index. A null list does nothing. Existing tiles are reused, so their
	 * own identity check skips banners that did not change.
	 */
	private void bindItems(ArrayList items) {
		if (items != null) {
			int itemCount = itemsLayout.getChildCount();
			if (itemCount > items.size()) {
				// Example: 3 tiles and 2 items give one pass (i = 2) that removes the last child;
				// the counter only counts removals.
				for (int i = items.size(); i < itemCount; i++) {
					itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
				}
			} else if (itemCount < items.size()) {
				for (int i = itemCount; i < items.size(); i++) {
					GoodsShowPartItemView isv = new GoodsShowPartItemView(this, getContext());
					// New tiles share the adapter's click listener; the tag set below carries each
					// tile's banner.
					isv.setOnClickListener(adapter.clickListener);			
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.leftMargin = Utils.getRealPixel2(10);
					itemsLayout.addView(isv, lp);
				}
			}
			// Recount after resizing so the binding loop only touches tiles that exist.
			itemCount = itemsLayout.getChildCount();
			for (int i = 0; i < items.size() && i < itemCount; i++) {
				// Elements must be BannerInfo or the cast throws.
				BannerInfo banner = (BannerInfo) items.get(i);
				GoodsShowPartItemView isv = (GoodsShowPartItemView) itemsLayout.getChildAt(i);
				// Tag is updated on every pass, even when the tile's bind skips an unchanged
				// banner.
				isv.setTag(banner);
				isv.bind(banner);
			}
		}
	}
	
	/**
	 * Runs only for a non-null section that differs by identity from the last one; rebinding the
	 * same object changes nothing, even if its contents were edited.
	 */
	void bind(BaseItemInfo item) {
		if (item != null && this.item != item) {
			this.item = item;
			if (item.title != null && item.title.length() > 0) {
				headerLayout.setVisibility(View.VISIBLE);
				titleView.setText(item.title);
				if (item.mMoreLink != null) {
					// With no link, moreLink keeps its old value, but the label is hidden and
					// can't be clicked.
					moreLink = item.mMoreLink;
					moreView.setText(item.moreTxt);
					moreView.setVisibility(View.VISIBLE);
				} else {
					moreView.setVisibility(View.GONE);
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemsLayout.getLayoutParams();
				// With a header the row sits right below it, and without one a top margin of 10
				// keeps tiles off the top edge. setLayoutParams applies the changed margin.
				params.topMargin = Utils.getRealPixel2(0);
				itemsLayout.setLayoutParams(params);
			} else {
				headerLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemsLayout.getLayoutParams();
				params.topMargin = Utils.getRealPixel2(10);
				itemsLayout.setLayoutParams(params);
			}
			// A section without mItems leaves the existing tiles and their banners as they were.
			if (item.mItems != null) {
				bindItems(item.mItems);
			}	
		}
	}
}

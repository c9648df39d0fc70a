/*
 * Shows one page section as a white block: an optional centered title with an icon, then a
 * horizontally scrolling row of ScrollSmallImgItemView tiles built from the section's banner list.
 * setData stores the section and its link and updates the header, then calls setItems. setItems
 * reuses existing tiles, adds or removes tiles to match the list length, appends a "more" tile
 * when a link exists, sets margins and binds each tile to its BannerInfo. The tiles read imgWidth,
 * imgHeight, itemInfo and the adapter's default icon and image loader from this view, and both the
 * title group and the "more" tile open moreLink.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ScrollSmallImgView extends RelativeLayout {
	final ModuleScrollHorizSmallImgAdapter adapter;
	private HorizontalScrollView scrollView;
	private RelativeLayout header;
	private TextView titleView;
	private ImageView moreIcon;
	
	private LinearLayout itemContainer;
	private ScrollSmallImgItemView moreItem;
	/**
	 * Tile image size, read by each tile when it builds its layout.
	 */
	int imgWidth = Utils.getRealPixel2(300);
	int imgHeight = Utils.getRealPixel2(300);
	/**
	 * The section currently shown; setData compares against it by reference to skip rebinding the
	 * same object.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	/**
	 * Read at tap time by the title and "more" tile listeners.
	 */
	Link moreLink;

	public ScrollSmallImgView(ModuleScrollHorizSmallImgAdapter adapter, Context context) {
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
		
		// The title group is centered, and the whole group, title plus icon, takes the click.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout titleLayout = new RelativeLayout(context);
		header.addView(titleLayout, rlp);
		titleLayout.setOnClickListener(new ScrollTitleClickListener(this));
		
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleLayout.addView(titleView, rlp);
		titleView.setId(101);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF needs the title's id, set just above, so the icon sits after the title text.
		rlp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(15);
		rlp.rightMargin = Utils.getRealPixel2(20);
		moreIcon = new ImageView(context);
		moreIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		moreIcon.setImageResource(2130837706);
		titleLayout.addView(moreIcon, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.bottomMargin = Utils.getRealPixel2(30);
		scrollView = new HorizontalScrollView(context);
		tmp.addView(scrollView, llp);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(itemContainer, rlp);
	}
	
	void setData(PageDataInfo.BaseItemInfo itemInfo) {
		// Null, or the object already shown, leaves everything as is; a different object is
		// rebound even if its content is equal.
		if (itemInfo != null && this.itemInfo != itemInfo) {
			this.itemInfo = itemInfo;
			// Set before the title check, so the "more" tile still gets a link when the header is
			// hidden.
			moreLink = this.itemInfo.mMoreLink;
			if (itemInfo.title != null && itemInfo.title.length() > 0) {
				header.setVisibility(View.VISIBLE);
				titleView.setText(itemInfo.title);
				if (itemInfo.mMoreLink != null) {
					moreIcon.setVisibility(View.VISIBLE);
				} else {
					moreIcon.setVisibility(View.GONE);
				}
				// The scroll view was added to a LinearLayout, so its params can be cast to
				// LinearLayout.LayoutParams.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
				lp.topMargin = 0;
				scrollView.setLayoutParams(lp);
			} else {
				header.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
				// With no header, a 30-unit top margin keeps the row off the block's top edge.
				lp.topMargin = Utils.getRealPixel2(30);
				scrollView.setLayoutParams(lp);
			}	
			if (itemInfo.mItems != null) {
				// Resets the horizontal scroll so a reused view starts at the first tile.
				scrollView.scrollTo(0, 0);
				setItems(this.itemInfo.mItems);
			} else {
				// A null list empties the row, the "more" tile included.
				itemContainer.removeAllViews();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setItems(ArrayList items) {
		if (items != null) {
			// The "more" tile is removed first so the child count below counts only item tiles; it
			// is added again after them if a link exists.
			if (moreItem != null && itemContainer.getChildAt(itemContainer.getChildCount()-1) == moreItem) {
				itemContainer.removeView(moreItem);
				moreItem = null;
			}
			
			int curChildNum = itemContainer.getChildCount();
			// Example: with 5 tiles and 3 items the loop runs twice, removing the last child each
			// time and leaving 3; with 2 tiles and 4 items, 2 new tiles are appended.
			if (curChildNum > items.size()) {
				for (int i = items.size(); i < curChildNum; i++) {
					itemContainer.removeViewAt(itemContainer.getChildCount()-1);
				}
			} else if (curChildNum < items.size()) {
				for (int i = curChildNum; i < items.size(); i++) {
					ScrollSmallImgItemView itemView;
					LinearLayout.LayoutParams lp;
					itemView = new ScrollSmallImgItemView(this, getContext());
					// Every tile shares the adapter's listener; the tag set below carries each
					// tile's BannerInfo.
					itemView.setOnClickListener(adapter.clickListener);
					lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					itemContainer.addView(itemView, lp);
				}
			}
			if (moreLink != null) {
				LinearLayout.LayoutParams lp;
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A new "more" tile is made on each call and shown in panel mode; the binding loop
				// stops at items.size(), so it gets no BannerInfo.
				moreItem = new ScrollSmallImgItemView(this, getContext());
				moreItem.setMoreMode(false);
				moreItem.setOnClickListener(new ScrollMoreClickListener(this));
				itemContainer.addView(moreItem, lp);
			} else if (moreItem != null && itemContainer.getChildAt(itemContainer.getChildCount()-1) == moreItem) {
				itemContainer.removeView(moreItem);
				moreItem = null;
			}
			
			// The "more" tile gets margins too. The first child gets a left margin of 30 and the
			// others 24. The last child gets a right margin of 30 only if it is the third child or
			// later, so with 2 children neither has one.
			for (int i = 0; i < itemContainer.getChildCount(); i++) {
				ScrollSmallImgItemView itemView = (ScrollSmallImgItemView)itemContainer.getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)itemView.getLayoutParams();
				if (i == 0)
					lp.leftMargin = Utils.getRealPixel2(30);
				else
					lp.leftMargin = Utils.getRealPixel2(24);
				if (i == itemContainer.getChildCount()-1 && i > 1) {
					lp.rightMargin = Utils.getRealPixel2(30);
				}
				itemView.setLayoutParams(lp);
			}
			int itemViewsNum = itemContainer.getChildCount();
			// Bounded by both counts; the "more" tile sits at index items.size() and is skipped.
			for (int i = 0; i < items.size() && i < itemViewsNum; i++) {
				BannerInfo itemInfo = (BannerInfo) items.get(i);
				ScrollSmallImgItemView itemView = (ScrollSmallImgItemView)itemContainer.getChildAt(i);
				itemView.setTag(itemInfo);
				itemView.setInfo(itemInfo);
			}	
		}
	}
}

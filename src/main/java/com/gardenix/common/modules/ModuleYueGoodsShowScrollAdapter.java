/*
 * A RelativeLayout, not a list adapter, that builds one section: a title bar with an optional
 * "more" link above a horizontally scrolling row of GoodsShowScrollItemView cards. setBaseItemInfo
 * stores the info and calls setItemInfo, which rebinds only when a different info object arrives,
 * then calls bindItems. bindItems grows or shrinks the card row to the item count, reusing
 * existing cards, then binds each card to a BannerInfo and stores that BannerInfo as the card's
 * tag. The "more" text gets a GoodsShowScrollMoreClickListener built with this instance.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ModuleYueGoodsShowScrollAdapter extends RelativeLayout  implements ICtrl{
	private Context context;
	DnImg imageLoader;
	/**
	 * Set on every card that bindItems creates; each card's tag holds its BannerInfo.
	 */
	private OnClickListener clickListener;
	DefaultIconRes defaultIcon;

	private RelativeLayout titleBar;
	private TextView titleView, moreView;
	/**
	 * Updated only when an info has mMoreLink, so an info without one leaves the previous link in
	 * place while the "more" view is hidden.
	 */
	Link moreLink;
	private LinearLayout itemsContainer, itemsRow, rootLayout;
	private BaseItemInfo baseItemInfo;
	/**
	 * Remembers the last info object bound. The comparison is by reference, so passing the same
	 * object again does not rebind even if its contents changed.
	 */
	private BaseItemInfo shownItemInfo;
	public ModuleYueGoodsShowScrollAdapter(Context context, DnImg imageLoader, OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.defaultIcon = DefaultIconRes.getInstance(context);
		initViews(context);
	}
	private void initViews(Context context){
		RelativeLayout.LayoutParams rp;
		LinearLayout.LayoutParams lp;
		rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		addView(rootLayout, rp);
		
		//titleBar
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		// Fixed bar height of 90 units, scaled by Utils.getRealPixel2.
		titleBar = new RelativeLayout(context);
		rootLayout.addView(titleBar, lp);
		
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0XFF333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleBar.addView(titleView, rp);
		//more
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		rp.rightMargin = Utils.getRealPixel2(30);
		moreView = new TextView(context);
		moreView.setText("更多");
		moreView.setTextColor(0XFF666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		titleBar.addView(moreView, rp);
		moreView.setOnClickListener(new GoodsShowScrollMoreClickListener(this));
		
		// divider
        rp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View divider = new View(getContext());
		divider.setBackgroundColor(0XFFDDDDDD);
		titleBar.addView(divider, rp);
		
		//items
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		itemsContainer = new LinearLayout(context);
		itemsContainer.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(itemsContainer, lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Scroll bar and fading edge are turned off; the cards scroll horizontally without either.
		HorizontalScrollView hsv = new HorizontalScrollView(context);
		hsv.setHorizontalScrollBarEnabled(false);
		hsv.setHorizontalFadingEdgeEnabled(false);
		itemsContainer.addView(hsv, lp);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		itemsRow = new LinearLayout(getContext());
		itemsRow.setOrientation(LinearLayout.HORIZONTAL);
		hsv.addView(itemsRow, lp);
	}
	/**
	 * Keeps itemsRow's child count equal to items.size(), then fixes the edge margins and binds
	 * the data. A null list hides the whole section.
	 */
	private void bindItems(ArrayList items){
		setVisibility(VISIBLE);
		if(items != null){
			GoodsShowScrollItemView v;
			LinearLayout.LayoutParams lp;
			int childCount = itemsRow.getChildCount();
			// Removes surplus cards from the end: with 5 cards and 3 items the loop runs for i = 3
			// and 4, each time dropping the last child and leaving cards 0 to 2.
			if(childCount > items.size()){
				for (int i = items.size(); i < childCount; i++) {
					itemsRow.removeViewAt(itemsRow.getChildCount() - 1);
				}
			}else if(childCount < items.size()){
				for (int i = childCount; i < items.size(); i++) {
					// New cards share the click listener and get a 13-unit right margin.
					v = new GoodsShowScrollItemView(this, context);
					v.setOnClickListener(clickListener);
					lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.rightMargin = Utils.getRealPixel2(13);
					itemsRow.addView(v, lp);
				}
			}
			// Card 0 gets a 20-unit left margin and the card at the last item index gets a 30-unit
			// right margin. With 3 new cards, card 1 keeps its 13-unit margin.
			for (int i = 0; i < itemsRow.getChildCount(); i++) {
				v = (GoodsShowScrollItemView) itemsRow.getChildAt(i);
				lp = (LinearLayout.LayoutParams) v.getLayoutParams();
				if(i == 0){
					lp.leftMargin = Utils.getRealPixel2(20);
				}
				if(i == items.size() - 1){
					lp.rightMargin = Utils.getRealPixel2(30);
				}
				v.setLayoutParams(lp);
			}
			
			// After the resize both counts match; taking the smaller still keeps getChildAt within
			// range.
			int len = items.size() < itemsRow.getChildCount()?items.size():itemsRow.getChildCount();
			for (int i = 0; i < len; i++) {
				// Items must be BannerInfo objects, or this cast throws.
				BannerInfo bannerInfo = (BannerInfo) items.get(i);
				v = (GoodsShowScrollItemView) itemsRow.getChildAt(i);
				v.setTag(bannerInfo);
				v.bind(bannerInfo);
			}
			
		}else{
			setVisibility(GONE);
		}
	}
	
	/**
	 * Accepts null, which setItemInfo turns into hiding the section.
	 */
	public void setBaseItemInfo(BaseItemInfo baseItemInfo){
		this.baseItemInfo = null;
		if(baseItemInfo != null){
			this.baseItemInfo = baseItemInfo;
		}
		setItemInfo(this.baseItemInfo);
	}
	
	void setItemInfo(BaseItemInfo baseItemInfo){
		// Becomes visible first and is hidden again below if there is nothing to show.
		setVisibility(VISIBLE);
		// Example: calling setBaseItemInfo twice with the same object leaves the title and cards
		// untouched; only the visibility checks in the else branch run.
		if(baseItemInfo != null && shownItemInfo != baseItemInfo){
			
			shownItemInfo = baseItemInfo;
			// An empty or null title hides the whole bar, including the "more" link and divider.
			if(baseItemInfo.title != null && baseItemInfo.title.length() > 0){
				titleBar.setVisibility(VISIBLE);
				titleView.setText(baseItemInfo.title);
				if(baseItemInfo.mMoreLink != null){
					moreLink = baseItemInfo.mMoreLink;
					moreView.setText(baseItemInfo.moreTxt);
					moreView.setVisibility(VISIBLE);
				}else{
					moreView.setVisibility(GONE);
				}
			}else{
				titleBar.setVisibility(GONE);
				
			}
			bindItems(baseItemInfo.mItems);
		}else if(baseItemInfo == null || baseItemInfo.mItems == null || baseItemInfo.mItems.size() == 0){
			setVisibility(GONE);
		}
	}
}

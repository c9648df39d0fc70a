/*
 * Builds one row with an optional title bar, holding a more label, above at most two banner tiles
 * placed side by side. The constructor builds the view tree once through init. bindData then fills
 * it from a BaseItemInfo, creating a new ModuleHorizontalTwoItemView for each item. Each tile
 * shares the adapter's click listener and image loader and carries its item as the view tag. The
 * more label's click listener reads moreLink, which bindData sets.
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

class ModuleHorizontalTwoItemHolderView extends RelativeLayout {
	final ModuleHorizontalTwoItemAdapter adapter;
	private RelativeLayout titleLayout;
	private TextView titleView;
	private TextView moreView;
	/**
	 * Set only when the bound info has a more link; a later bind with no link or no title hides
	 * the label but keeps the old value here.
	 */
	Link moreLink;
	private LinearLayout itemsLayout;
	
	/**
	 * The last bound info; bindData compares by reference and skips the whole rebind when it gets
	 * the same object again.
	 */
	private BaseItemInfo info;
	
	public ModuleHorizontalTwoItemHolderView(ModuleHorizontalTwoItemAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		init(context);
	}
	
	/**
	 * Builds a white vertical column: a fixed-height title bar with the title on the left and the
	 * more label on the right, then a one-pixel divider, then the horizontal row that bindData
	 * fills.
	 */
	private void init(Context context) {
		LayoutParams lp;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(layout, lp);
		
		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		titleLayout = new RelativeLayout(context);
		layout.addView(titleLayout, llp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleLayout.addView(titleView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(30);
		moreView = new TextView(context);
		moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(0), Utils.getRealPixel2(10));
		moreView.setText("更多");
		moreView.setTextColor(0xff666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
		titleLayout.addView(moreView, lp);
		moreView.setOnClickListener(new ModuleHorizontalTwoMoreClickListener(this));
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundColor(0xffeeeeee);
		layout.addView(ll, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(itemsLayout, llp);
	}
	
	void bindData(BaseItemInfo info) {
		// A null info is ignored, and the previous content stays on screen.
		if(info != null && this.info != info) {
			this.info = info;
			if(info.title != null && info.title.length() > 0) {
				titleLayout.setVisibility(View.VISIBLE);
				titleView.setText(info.title);
				if(info.mMoreLink != null) {
					moreLink = info.mMoreLink;
					// Replaces the default label from init with the server's moreTxt whenever a
					// link exists.
					moreView.setText(info.moreTxt);
					moreView.setVisibility(View.VISIBLE);
				} else
					moreView.setVisibility(View.GONE);
			} else
				titleLayout.setVisibility(View.GONE);
			if(info.mItems != null) {
				// Tiles are rebuilt on every rebind; a null item list leaves the previous tiles in
				// place.
				itemsLayout.removeAllViews();
				// at most two items are shown side by side
				for(int i = 0;i < info.mItems.size() && i < 2;i++) {
					ModuleHorizontalTwoItemView view = new ModuleHorizontalTwoItemView(adapter, getContext());
					view.setOnClickListener(adapter.clickListener);
					view.setTag(info.mItems.get(i));
					// Each item must be a BannerInfo for this cast to succeed.
					view.bind((BannerInfo)info.mItems.get(i));
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// With three items only indexes 0 and 1 are added: the first gets the outer
					// margin getRealPixel2(30) and the second the smaller gap getRealPixel2(24).
					if(i == 0) {
						llp.leftMargin = Utils.getRealPixel2(30);
					} else {
						llp.leftMargin = Utils.getRealPixel2(24);
					}
					itemsLayout.addView(view, llp);
				}
			}
		}
	}
}

/*
 * Builds a module with an optional title bar (title plus a more link) above a two-column grid of
 * banner images. bindData takes a module info object, shows or hides the title bar and adjusts the
 * grid's top margin to match, then copies info.mItems into items and notifies the
 * TwoImgsGridAdapter. The grid's BannerItemView2 cells reach back through this view for the
 * adapter's image loader and default icon and for itemClickListener, and MoreLinkClickListener3
 * reads moreLink on taps.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ModuleTwoImgsInOneRowView extends RelativeLayout {
	final ModuleTwoImgsInOneRowAdapter adapter; 
	/**
	 * Last non-null more link bound; when a later module has none the old value stays, but
	 * moreView is hidden so it cannot be tapped.
	 */
	Link moreLink;
	private TextView titleView, moreView;
	private GridView gridView;
	private TwoImgsGridAdapter gridAdapter;
	private RelativeLayout titleBar;
	/**
	 * Copy of the bound module's items; setItems replaces its contents in place and then notifies
	 * gridAdapter.
	 */
	ArrayList<BannerInfo> items = new ArrayList<BannerInfo>();
	private PageDataInfo.BaseItemInfo currentInfo;
	public ModuleTwoImgsInOneRowView(ModuleTwoImgsInOneRowAdapter adapter, Context context) {
		super(context);
		gridAdapter = new TwoImgsGridAdapter(this);
		this.adapter = adapter;
		initViews(context);
	}

	private void initViews(Context context) {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		addView(layout, rllp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		titleBar = new RelativeLayout(context);
		layout.addView(titleBar, llp);
		
		rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.leftMargin = Utils.getRealPixel2(30);
		
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		titleBar.addView(titleView, rllp);
		
		rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.rightMargin = Utils.getRealPixel2(20);
		
		moreView = new TextView(context);
		moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
		moreView.setTextColor(0xff666666);
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ui2_5_arrow_more, 0);
		moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
		moreView.setOnClickListener(new MoreLinkClickListener3(this));
		
		titleBar.addView(moreView, rllp);
		
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(10);
		
		// Used with a WRAP_CONTENT height so the grid reports the height of all its rows inside
		// the vertical layout.
		gridView = new WrapHeightGridView(this, context);
		// Two columns, so banners appear in pairs per row.
		gridView.setNumColumns(2);
		gridView.setColumnWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setGravity(Gravity.CENTER);
		gridView.setSelector(R.color.transparent);
		gridView.setAdapter(gridAdapter);
		layout.addView(gridView, llp);
	}
	
	void bindData(PageDataInfo.BaseItemInfo info) {
		// Rebinding the same info object does nothing, so changes made inside an already bound
		// object are not shown again.
		if (info == null || info == currentInfo || currentInfo == info)
			return;
		
		currentInfo = info;
		
		// With a title the bar is shown and the grid has no top margin; without one the bar is
		// hidden and the grid gets a 10 scaled pixel gap instead.
		if (info.title != null && info.title.length() > 0) {
			titleBar.setVisibility(VISIBLE);
			if (info.title != null)
				titleView.setText(info.title);
			
			if (info.mMoreLink != null) {
				moreLink = info.mMoreLink;
				// A null more text keeps whatever text the view showed before.
				if (info.moreTxt != null) {
					moreView.setText(info.moreTxt);
				}
				moreView.setVisibility(View.VISIBLE);
			} else {
				moreView.setVisibility(View.GONE);
			}

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)gridView.getLayoutParams();
			llp.topMargin = 0;
			gridView.setLayoutParams(llp);
		} else {
			titleBar.setVisibility(GONE);

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)gridView.getLayoutParams();
			llp.topMargin = Utils.getRealPixel2(10);
			gridView.setLayoutParams(llp);
		}


		// A null item list leaves the previous items in the grid.
		if(info.mItems != null)
			setItems(info.mItems);
	}
	
	private void setItems(ArrayList<BannerInfo> items) {
	    if(items != null) {
	        this.items.clear();
	        this.items.addAll(items);
	        gridAdapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Instance initializers run right after super(), so this listener already exists when the
	 * grid's cells are built and attach it to their images.
	 */
	View.OnClickListener itemClickListener = new TagLinkClickListener2(this);
}

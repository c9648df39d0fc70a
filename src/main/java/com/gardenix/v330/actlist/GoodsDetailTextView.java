/*
 * Lists goods detail text rows made by page.createDetailTextRow. setData stores the list and
 * visible count, then buildItems shows the first rows and, if any remain, a "more" row. Tapping
 * that row calls showExtra, which appends the rest once and hides the row; there is no collapse.
 * Like the other views it reuses the page's scratch params, making a new object before each
 * addView.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.GoodsDetailTextCtro;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class GoodsDetailTextView extends LinearLayout {
	final ActivityDetailPage page;
	private LinearLayout contentLayout;
	private RelativeLayout moreRow;
	private TextView moreText;
	private ImageView moreIcon;
	private View divider;
	public GoodsDetailTextView(ActivityDetailPage page,
			Context context) {
		super(context);
		this.page = page;
	}

	private int visibleCount;
	private ArrayList items;
	private boolean extraLoaded;
	/**
	 * Only reached from moreRow's listener, so moreRow exists; with 7 items and a count of 5 it
	 * appends indexes 5 and 6 and then hides the row.
	 */
	final void showExtra(){
		if(items == null || extraLoaded)
			return;
		extraLoaded = true;
		for(int i = visibleCount; i < items.size(); i++){
			page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.addView(page.createDetailTextRow((PageDataInfo.GoodsDetailTextCtro)items.get(i)),page.linearParams);
		}
		moreRow.setVisibility(View.GONE);
	}
	private void buildItems(int visibleCount2) {
		// A null list adds nothing, leaving this view empty; showExtra then also returns at once.
		if(items == null)
			return;
    	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	contentLayout = new LinearLayout(getContext());
    	contentLayout.setBackgroundColor(0xffffffff);
    	// Left padding only, so rows run to the right edge.
    	contentLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	addView(contentLayout,page.linearParams); 
    	int count = items.size();
    	for(int i = 0; i < visibleCount2 && i < count; i++){
    		page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		contentLayout.addView(page.createDetailTextRow((PageDataInfo.GoodsDetailTextCtro)items.get(i)),page.linearParams);
	    }
    	// A white 1-pixel view pulled up by its own height, so it paints over the last pixel row
    	// of contentLayout.
    	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
    	page.linearParams.topMargin = - Utils.getRealPixel2(1);
    	divider = new View(getContext());
    	divider.setBackgroundColor(0xffffffff);
    	addView(divider,page.linearParams);
    	// The more row appears only when rows were held back, for example 6 items with a count of
    	// 5.
    	if(items.size() > visibleCount2){
        	moreRow = new RelativeLayout(getContext());
        	moreRow.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        	moreRow.setOnClickListener(new GoodsDetailMoreListener(this));
        	
        	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	page.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        	moreText = new TextView(getContext());
        	moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        	moreText.setIncludeFontPadding(false);
        	moreText.setGravity(Gravity.CENTER);
        	moreText.setTextColor(0xff333333);
        	moreText.setText("更多内容");
        	// Id 1 anchors the icon's RIGHT_OF rule inside moreRow.
        	moreText.setId(1);
        	moreRow.addView(moreText,page.relativeParams);
        	
        	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	page.relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	page.relativeParams.addRule(RelativeLayout.RIGHT_OF,moreText.getId());
        	page.relativeParams.leftMargin = Utils.getRealPixel2(20);
        	moreIcon = new ImageView(getContext());
        	moreIcon.setImageResource(2130837504);
        	moreRow.addView(moreIcon, page.relativeParams);
        	
        	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        	addView(moreRow,page.linearParams);
    	}
	}

	public void setData(ArrayList items, int visibleCount) {
		this.items = items;
		this.visibleCount = visibleCount;
		buildItems(visibleCount);
	}
}

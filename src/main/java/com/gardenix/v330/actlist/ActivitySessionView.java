/*
 * Builds the sessions card of the activity detail page: a header with the title and an "attend /
 * total" counter, then one tab per session made by page.createPartTab. setData stores the list,
 * visible count and title, then calls buildSessions, which is the only route into it. When there
 * are more items than the visible count, an expand row is added; SessionExpandListener saves the
 * scroll position and calls showExtraSessions the first time, which appends the rest of the tabs
 * and a collapse row. The view shares the page's scratch fields linearParams and relativeParams,
 * so each addView must use the params set just before it.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ActivityPartItem;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ActivitySessionView extends LinearLayout {
	final ActivityDetailPage page;
	private String title;
	private ArrayList items;
	/**
	 * Starting index of the hidden tabs in showExtraSessions; the 3 is replaced on every setData.
	 */
	private int visibleCount = 3;
	private LinearLayout contentLayout;
	/**
	 * Created only when items outnumber the visible count, otherwise null; the expand and collapse
	 * listeners toggle its visibility.
	 */
	RelativeLayout expandRow;
	private TextView moreText;
	private ImageView arrowIcon;
	RelativeLayout collapseRow;
	/**
	 * Holds the tabs past visibleCount; null until the first expansion, and SessionExpandListener
	 * uses that null to choose between building and re-showing.
	 */
	LinearLayout extraLayout;
	private TextView titleView;
	/**
	 * Guard so showExtraSessions builds the extra tabs once until reset clears it.
	 */
	private boolean extraLoaded;
	public ActivitySessionView(ActivityDetailPage page, Context context) {
		super(context);
		this.page = page;
		// Bottom padding of 30; buildSessions raises it to 35 when an expand row follows.
		setPadding(0, 0, 0, Utils.getRealPixel2(30));
	}
	/**
	 * Each call adds a new contentLayout to this view, so calling it twice stacks two cards.
	 */
	private void buildSessions(int visibleCount2){
    	// The params object is handed to the child view, so a new one is made before every addView
    	// instead of reusing the last.
    	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	contentLayout = new LinearLayout(getContext());
    	contentLayout.setBackgroundColor(Color.WHITE);
    	contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	addView(contentLayout,page.linearParams);
    	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	RelativeLayout headLayout = new RelativeLayout(getContext());
    	contentLayout.addView(headLayout,page.linearParams);
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	titleView = new TextView(getContext());
    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	titleView.setIncludeFontPadding(false);
    	titleView.setTextColor(0xff333333);
    	titleView.setText(title);
    	headLayout.addView(titleView,page.relativeParams);
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	// Kept in page fields, so the page, not this view, holds the lasting references to the
    	// counters and the part title.
    	page.defaultPartTotalNum = new TextView(getContext());
    	page.defaultPartTotalNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    	page.defaultPartTotalNum.setIncludeFontPadding(false);
    	page.defaultPartTotalNum.setTextColor(0xff666666);
    	page.defaultPartTotalNum.setText("0");
    	// Ids 40, 41 and 42 chain LEFT_OF rules from the right edge, so the header reads title on
    	// the left and "part title attend / total" on the right.
    	page.defaultPartTotalNum.setId(40);
    	headLayout.addView(page.defaultPartTotalNum,page.relativeParams);
    	
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.LEFT_OF,page.defaultPartTotalNum.getId());
    	TextView line = new TextView(getContext());
    	line.setIncludeFontPadding(false);
    	line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    	line.setTextColor(0xff666666);
    	line.setText(" / ");
    	line.setId(41);
    	headLayout.addView(line,page.relativeParams);
 	   
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.LEFT_OF,line.getId());
    	page.defaultPartAttendNum = new TextView(getContext());
    	page.defaultPartAttendNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    	page.defaultPartAttendNum.setIncludeFontPadding(false);
    	page.defaultPartAttendNum.setTextColor(0xfffe9920);
    	page.defaultPartAttendNum.setText("0");
    	page.defaultPartAttendNum.setId(42);
    	headLayout.addView(page.defaultPartAttendNum,page.relativeParams);
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.LEFT_OF,page.defaultPartAttendNum.getId());
    	page.defaultPartTitle = new TextView(getContext());
    	page.defaultPartTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    	page.defaultPartTitle.setIncludeFontPadding(false);
    	page.defaultPartTitle.setTextColor(0xff666666);
    	headLayout.addView(page.defaultPartTitle,page.relativeParams);
    	
    	// A null list shows the placeholder; an empty list adds no tabs and no expand row, leaving
    	// only the header.
    	if(items == null){
    		// no sessions: show a single placeholder tab saying the activity has ended
    		PageDataInfo.ActivityPartItem item = new PageDataInfo.ActivityPartItem();
    		item.title = "该活动已结束";
    		// The item goes into the static sharedList and is read back at index 0, so it is the
    		// tab shown only if sharedList was empty beforehand.
    		ActivityDetailPage.sharedList.add(item);
    		// No expand row will follow, so the card's bottom padding is dropped.
    		contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
    		page.linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
	   		 page.linearParams.topMargin = Utils.getRealPixel2(28);
	   		 contentLayout.addView(page.createPartTab((PageDataInfo.ActivityPartItem)ActivityDetailPage.sharedList.get(0), 0),page.linearParams);
    	}else{
	    	// Shows at most visibleCount2 tabs; with 5 items and a count of 3, tabs 0 to 2 appear
	    	// and items 3 and 4 wait for showExtraSessions.
	    	for(int i = 0; i < visibleCount2 && i < items.size(); i++){
	    		page.linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
	    		// The first tab sits 25 below the header and the rest 20 apart.
	    		if(i==0){
	    			page.linearParams.topMargin = Utils.getRealPixel2(25);
	    		}else{
	    			page.linearParams.topMargin = Utils.getRealPixel2(20);
	    		}
	    		contentLayout.addView(page.createPartTab((PageDataInfo.ActivityPartItem)items.get(i),1),page.linearParams);
	    		contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
	    		// With exactly one session this runs once, at i == 0: the item becomes the buy
	    		// button's tag and, while on sale, is preselected.
	    		if(items.size() == 1){
	    			PageDataInfo.ActivityPartItem item = (PageDataInfo.ActivityPartItem)items.get(0);
	    			page.buyButton.setTag(item);
	    			if(page.goodsPageInfo.isOnsell && page.partViews != null && page.partViews.size() == 1){
	    				page.switchPartTab(0);
	    			}
	    			// When the single session has exactly one goods spec, page.standardInfo gets
	    			// its goods id, quantity "1", title, buy link and part id, and isRefreshing is
	    			// set.
	    			if(page.goodsPageInfo != null && page.goodsPageInfo.isOnsell && item.mChooseStanderdInfo != null && item.mChooseStanderdInfo.mGoodsInfos != null && item.mChooseStanderdInfo.mGoodsInfos.size() == 1){
						PageDataInfo.GoodsInfo info = item.mChooseStanderdInfo.mGoodsInfos.get(0);
						if(!TextUtils.isEmpty(info.goodsId))
							page.standardInfo.setStandardId(info.goodsId);
						page.standardInfo.setNumber("1");
						if(!TextUtils.isEmpty(item.title)){
							page.standardInfo.setActTitle(item.title);
						}
						if(page.goodsPageInfo.mBuyLink != null){
							page.standardInfo.setLink(page.goodsPageInfo.mBuyLink);
						}
						if(!TextUtils.isEmpty(item.partId))
							page.standardInfo.setPartId(item.partId);
						page.isRefreshing = true;
	    			}
	    		}
	    	}
	    	// For example 4 items with a count of 3 gets the expand row; 3 items does not.
	    	if(items.size() > visibleCount2){
	        	expandRow = new RelativeLayout(getContext());
	        	expandRow.setOnClickListener(new SessionExpandListener(this));
	        	// Restores the bottom padding of 30 that the loop set to 0, since a row now
	        	// follows the tabs.
	        	contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
	        	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        	page.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	        	moreText = new TextView(getContext());
	        	moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        	moreText.setIncludeFontPadding(false);
	        	moreText.setGravity(Gravity.CENTER);
	        	moreText.setTextColor(0xff333333);
	        	moreText.setText("查看更多场次");
	        	// Id 8 is what the arrow's RIGHT_OF rule anchors to.
	        	moreText.setId(8);
	        	expandRow.addView(moreText,page.relativeParams);
	        	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        	page.relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
	        	page.relativeParams.addRule(RelativeLayout.RIGHT_OF,moreText.getId());
	        	page.relativeParams.leftMargin = Utils.getRealPixel2(20);
	        	arrowIcon = new ImageView(getContext());
	        	arrowIcon.setImageResource(2130837504);
	        	expandRow.addView(arrowIcon, page.relativeParams);
	        	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        	page.linearParams.topMargin = Utils.getRealPixel2(5);
	        	addView(expandRow,page.linearParams);
	        	// With the expand row below, the outer bottom padding grows from 30 to 35.
	        	setPadding(0, 0, 0, Utils.getRealPixel2(35));
	    	}
    	}
	}
	
	/**
	 * Called by SessionExpandListener on the first expansion and a no-op after that; it relies on
	 * expandRow, which exists only when items outnumber visibleCount.
	 */
	final void showExtraSessions(){
		if(items == null || extraLoaded)
			return;
		extraLoaded = true;
	   	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	   	extraLayout = new LinearLayout(getContext());
	   	extraLayout.setOrientation(LinearLayout.VERTICAL);
	   	// extraLayout goes inside contentLayout after the visible tabs, so the extra tabs continue
	   	// the same white card.
	   	contentLayout.addView(extraLayout,page.linearParams);
    	// Appends items from visibleCount to the end; with 5 items and a count of 3 that is
    	// indexes 3 and 4.
    	for(int i = visibleCount; i < items.size(); i++){
    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
    		lp.topMargin = Utils.getRealPixel2(20);
    		extraLayout.addView(page.createPartTab((PageDataInfo.ActivityPartItem)items.get(i),1),lp);
    	}
    	expandRow.setVisibility(View.GONE);
    	setPadding(0, 0, 0, Utils.getRealPixel2(0));
    	// The collapse row is added to this view after the expand row, which is hidden, so it
    	// shows in the same place under the card.
    	collapseRow = new RelativeLayout(getContext());
    	collapseRow.setOnClickListener(new SessionCollapseListener(this));
    	contentLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	moreText = new TextView(getContext());
    	moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	moreText.setIncludeFontPadding(false);
    	moreText.setGravity(Gravity.CENTER);
    	moreText.setTextColor(0xff333333);
    	moreText.setText("收回");
    	// Id 8 again; ids only need to be unique within collapseRow, where the arrow's RIGHT_OF
    	// rule looks them up.
    	moreText.setId(8);
    	collapseRow.addView(moreText,page.relativeParams);
    	page.relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	page.relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	page.relativeParams.addRule(RelativeLayout.RIGHT_OF,moreText.getId());
    	page.relativeParams.leftMargin = Utils.getRealPixel2(20);
    	arrowIcon = new ImageView(getContext());
    	arrowIcon.setImageResource(2130837505);
    	collapseRow.addView(arrowIcon, page.relativeParams);
    	page.linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	page.linearParams.topMargin = Utils.getRealPixel2(5);
    	addView(collapseRow,page.linearParams);
    	// The padding set to 0 just above ends up at 35 here, the same as with the expand row.
    	setPadding(0, 0, 0, Utils.getRealPixel2(35));
	}
	/**
	 * Scroll position saved by SessionExpandListener and restored by SessionCollapseListener, so
	 * collapsing goes back to where the user was.
	 */
	int scrollY;
	/**
	 * Clears the lazy-build state so the next expansion runs showExtraSessions again; it removes
	 * no views already added.
	 */
	public void reset() {
		extraLayout = null;
		extraLoaded = false;
	}
	/**
	 * The list is untyped; each element is cast to ActivityPartItem when its tab is built.
	 */
	public void setData(ArrayList items,int visibleCount, String title){
		this.items = items;
		this.visibleCount = visibleCount;
		this.title = title;
		buildSessions(visibleCount);
	}
}

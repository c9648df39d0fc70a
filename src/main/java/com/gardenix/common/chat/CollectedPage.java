/*
 * Shows a two-tab page of collected and sold items: a tab header with a sliding underline above a
 * ViewPager that holds two CollectedTabView pages of types 1 and 2. Tapping a tab sets currentTab,
 * recolors the labels and moves the pager. Swiping moves the underline through onPageScrolled and
 * recolors the labels once the pager settles. The screen width must be read before initViews
 * because halfWidth and the underline offsets come from it. initViewPager must follow the header
 * because the pager is laid out below titleBar. coverCache and imageLoader are package-private
 * fields reachable from the tab views, which receive this page; onClose stops and clears them.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public class CollectedPage extends BasePage implements OnPageChangeListener, View.OnClickListener {
	private TextView collectedTab;
	private TextView soldTab;
	private RelativeLayout titleBar;
	private LinearLayout tabLayout;
	private ViewPager viewPager;
	private RelativeLayout indicatorContainer;
	RelativeLayout.LayoutParams layoutParams;
	View indicator;
	/**
	 * 1 for the collected tab and 2 for the sold tab, matching the checks in updateTabColors.
	 */
	int currentTab = 1;
	/**
	 * 0 on the first tab and half the screen width on the second.
	 */
	int scrollOffset = 0;
	List<View> pages = new ArrayList<View>();
	CollectedTabView collectedFragment;
	CollectedTabView soldFragment;
	int halfWidth;
	int indicatorWidth = 98;
	int defaultWidth = 100;
	
	int collectedType = 1;
	int soldType = 2;
	
	int padding = 15;
	Context context;
	
	private int screenWidth;
	Handler handler = new CollectedHandler(this);
	
	MemoryCache coverCache = new MemoryCache();
	/** Size of the store avatars, in design pixels. */
	int avatarSize = 100;
	DnImg imageLoader = new DnImg();
	
	public CollectedPage(Context context) {
		super(context);
		this.context = context;
		getwidth();
		initViews(context);
	}
	
	private void initViewPager() {
		viewPager = new ViewPager(context);
		viewPager.setCurrentItem(0);
		collectedFragment = new CollectedTabView(this, context, collectedType);
		soldFragment = new CollectedTabView(this, context, soldType);
		pages.add(collectedFragment);
		pages.add(soldFragment);
		
		viewPager.setOnPageChangeListener(this);
		CollectedPagerAdapter adapter = new CollectedPagerAdapter(this);
		viewPager.setAdapter(adapter);
		
		RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RlParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		RlParams.bottomMargin = Utils.getRealPixel2(38);
		addView(viewPager, RlParams);
		
	}
	
	private void initViews(Context context) {
		// Each tab takes half the width. A 1080 px screen gives halfWidth 540, which is also the
		// width of the box the underline is centered in.
		halfWidth = screenWidth / 2;
		setBackgroundColor(0xffffffff);
		
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(2131099694);
		// These fixed ids only need to be unique among siblings. 897464 anchors the pager BELOW
		// the header.
		titleBar.setId(897464);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(titleBar, layoutParams);
		
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setId(844165);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleBar.addView(tabLayout, layoutParams);
		
		collectedTab = new TextView(context);
		collectedTab.setText("已收藏");
		collectedTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		collectedTab.setGravity(Gravity.CENTER);
		collectedTab.setId(46515);
		collectedTab.setOnClickListener(this);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Equal weights split the row into two halves, which is what halfWidth assumes.
		linearParams.weight = 1;
		linearParams.topMargin = Utils.getRealPixel2(20);
		linearParams.bottomMargin = Utils.getRealPixel2(20);
		tabLayout.addView(collectedTab, linearParams);
		
		soldTab = new TextView(context);
		soldTab.setText("已成交");
		soldTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		soldTab.setGravity(Gravity.CENTER);
		soldTab.setId(46516);
		soldTab.setOnClickListener(this);
		linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearParams.weight = 1;
		tabLayout.addView(soldTab, linearParams);
		
		indicatorContainer = new RelativeLayout(context);
		indicatorContainer.setId(816531);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
		titleBar.addView(indicatorContainer, layoutParams);
		
		RelativeLayout indicatorLayout = new RelativeLayout(context);
		indicatorLayout.setId(52751);
		// The underline box is one tab wide and the underline is centered in it, so at rest the
		// underline sits under the middle of the left tab.
		layoutParams = new RelativeLayout.LayoutParams(halfWidth , LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tabLayout.getId());
		indicatorContainer.addView(indicatorLayout, layoutParams);
		
		indicator = new View(context);
		indicator.setBackgroundColor(0xff000000);
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(indicatorWidth) , Utils.getRealPixel2(2));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.addView(indicator, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		layoutParams.addRule(RelativeLayout.BELOW, indicatorContainer.getId());
		View horizontalDivider = new View(context);
		horizontalDivider.setBackgroundResource(2131099696);
		titleBar.addView(horizontalDivider, layoutParams);
		
		// Labels reflect the initial currentTab of 1 before any page is shown.
		updateTabColors();
		initViewPager();
	}
	/**
	 * Any currentTab other than 1 or 2 leaves both colors unchanged.
	 */
	private void updateTabColors() {
		if(currentTab == 1) {
			collectedTab.setTextColor(getResources().getColor(2131099682));
			soldTab.setTextColor(0xff999999);
		} else if(currentTab == 2) {
			soldTab.setTextColor(getResources().getColor(2131099682));
			collectedTab.setTextColor(0xff999999);
		}
	}
	
	private void selectCollectedTab() {
		currentTab = 1;
		updateTabColors();
		viewPager.setCurrentItem(0);
		scrollOffset = 0;
	}
	
	private void selectSoldTab() {
		currentTab = 2;
		updateTabColors();
		scrollOffset = screenWidth/2;
		viewPager.setCurrentItem(1);
	}
	
	
	/**
	 * Requires the context to be an Activity; any other context fails the cast.
	 */
	private void getwidth()
	{
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
		  
		screenWidth  = dm.widthPixels;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These ids were assigned to the two tabs in initViews.
		case 46515:
			selectCollectedTab();
			break;
		
		case 46516:
			selectSoldTab();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onClose() {
		super.onClose();
		
		// imageLoader.stopAll halts downloads, and clearing coverCache drops the cached covers.
		imageLoader.stopAll();
		coverCache.clear();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Zero is the idle state, so the labels change color only once a swipe settles. They use
		// the currentTab value last set by onPageScrolled.
		if(arg0 == 0) {
			updateTabColors();
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// moves the tab indicator along with the pager by half of the page offset
		if(arg2/2<=halfWidth)
		{
			// Trace on a 1080 px screen: page 0 dragged 400 px gives scrollTo(-200, 0), shifting
			// the underline 200 px right. At rest on page 1, the 540 px left padding puts the
			// underline under the right tab.
			if(arg0==0)
			{
				indicatorContainer.setPadding(0, 0, 0, 0);
				indicatorContainer.scrollTo(-arg2/2, 0);
				// currentTab follows the reported position, which can flip during a drag. The last
				// call before the pager goes idle decides the value that updateTabColors uses.
				currentTab = 1;
			}
			else if(arg0==1)
			{
				indicatorContainer.scrollTo(arg2/2, 0);
				indicatorContainer.setPadding(screenWidth/2, 0, 0, 0);
				currentTab = 2;
			}
		}
	}
	
	/**
	 * Selection itself changes nothing here; tab state is driven by onPageScrolled.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			break;
		case 1:

			break;

		}	
	}
}

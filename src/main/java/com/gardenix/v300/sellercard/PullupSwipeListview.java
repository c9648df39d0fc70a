/*
 * List with swipe menus that shows a hidden "loading" footer and tracks paging state for pull-up
 * loading. initView installs a PullupScrollListener built with this list. The package-visible
 * flags loading and loadFinished, plus the refresh listener, are there for that scroll listener to
 * use. Callers end a load with refreshFinish, which clears loading and hides the footer, and mark
 * that no more pages remain with loadFinish.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.SwipeMenuListView;
import com.gardenix.utils.Utils;

public class PullupSwipeListview extends SwipeMenuListView{
	RelativeLayout footerLayout;
	AbsListView.OnScrollListener scrollListener;
	int pageNumber;
	boolean loadFinished = false;
	boolean loading = false;
	PullupSwipeListview.PullupRefreshListener refreshListener;
	
	public PullupSwipeListview(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		footerLayout = new RelativeLayout(context);
		// Footer row is 60 scaled pixels tall with its content centred.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		LinearLayout footerLayout2 = new LinearLayout(context);
		footerLayout.addView(footerLayout2, params2);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		
		params3.topMargin = Utils.getRealPixel2(10);
		params3.gravity = Gravity.CENTER_VERTICAL;
		params3.bottomMargin = Utils.getRealPixel2(10);
		ProgressBar bar = new ProgressBar(context);
		footerLayout2.addView(bar, params3);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.CENTER_VERTICAL;
		TextView text = new TextView(context);
		// The single-argument setTextSize uses sp units, unlike the dip text sizes set elsewhere.
		text.setTextSize(13);
		text.setTextColor(0xff000000);
		text.setText("正在加载...");
		footerLayout2.addView(text, params4);
		setOnScrollListener(new PullupScrollListener(this));
		addFooterView(footerLayout);
		// Added to the list but hidden until a load starts.
		footerLayout.setVisibility(View.GONE);
	}
	
	public void loadFinish(boolean finish){
		// Only stores the flag; the footer and loading state are left unchanged.
		loadFinished = finish;
	}
	
	public void refreshFinish(){
		// Must be called after each load so loading is false again and the footer is hidden.
		loading = false;
		footerLayout.setVisibility(View.GONE);
	}
	
	public void setPullupRefreshListener(PullupSwipeListview.PullupRefreshListener listener){
		this.refreshListener = listener;
	}

	/**
	 * Callback the owner supplies through setPullupRefreshListener to fetch the next page.
	 */
	public static interface PullupRefreshListener {
		public void onPullupRefresh();
	}
}

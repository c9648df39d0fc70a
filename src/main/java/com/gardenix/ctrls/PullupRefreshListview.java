/*
 * Extends ListView with a footer row, a spinner beside a loading label, that is attached once in
 * the constructor and starts hidden. Callers register a PullupRefreshListener, mark with
 * loadFinish whether loading has finished, and call refreshFinish after a load to clear the
 * refreshing flag and hide the footer again. The scroll listener installed at construction is
 * given this view.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class PullupRefreshListview extends ListView {
	public RelativeLayout mFooterView;
	
	/**
	 * Stays false until loadFinish sets it.
	 */
	boolean loadFinished = false;
	boolean refreshing = false;
	AbsListView.OnScrollListener scrollListener;
	
	PullupRefreshListview.PullupRefreshListener pullupRefreshListener;
	int scrollState;
	
	public PullupRefreshListview(Context context) {
		super(context);
		initFooterView(context);
	}

	private void initFooterView(Context context) {
		mFooterView = new RelativeLayout(context);
		// The footer row's height is set through Utils.getRealPixel2, and the row is centered
		// inside it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout ll = new LinearLayout(context);
		mFooterView.addView(ll, lp);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		lp2.gravity = Gravity.CENTER_VERTICAL;
		lp2.topMargin = Utils.getRealPixel2(10);
		lp2.bottomMargin = Utils.getRealPixel2(10);
		ll.addView(new ProgressBar(context), lp2);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.gravity = Gravity.CENTER_VERTICAL;
		TextView tv = new TextView(context);
		tv.setTextSize(13);
		tv.setTextColor(Color.BLACK);
		tv.setText("正在加载...");
		ll.addView(tv, lp3);
		
		// Installs the scroll listener with a reference to this view; a later setOnScrollListener
		// call would replace it.
		setOnScrollListener(new PullupScrollListener(this));
		addFooterView(mFooterView);
		
		// Hidden right after being added, so the list shows no loading row at first.
		mFooterView.setVisibility(View.GONE);
	}
	
	public void loadFinish(boolean finish){
		loadFinished = finish;
	}
	
	/**
	 * Resets only refreshing and hides the footer; loadFinished keeps its value.
	 */
	public void refreshFinish(){
		refreshing = false;
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * Stores the listener as given, null included, replacing any earlier one.
	 */
	public void setPullupRefreshListener(PullupRefreshListview.PullupRefreshListener listener){
		pullupRefreshListener = listener;
	}

	public static interface PullupRefreshListener {
		public void onPullupRefresh();
	}
}

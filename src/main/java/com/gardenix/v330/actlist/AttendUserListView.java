/*
 * Builds a rounded, bordered panel that shows attending users in a four-column grid, with a
 * loading footer pinned to its bottom and a hidden empty-state layout. The flags noMoreData,
 * loadingMore and dataLoaded are shared with AttendUserScrollListener, which reads them to decide
 * when to ask the owning page for more users and sets loadingMore itself. The page must call
 * markDataLoaded after its first load before scrolling can start more loads; hideLoading clears
 * loadingMore after each load, setNoMoreData stops further loads, and showEmptyView swaps the grid
 * for the empty layout.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * 参加用户列表视图
 * 滚动到底部时加载更多, 无数据时显示空布局
 * */
class AttendUserListView extends RelativeLayout {
	
	private LinearLayout emptyLayout;
	GridView gridView;
	RelativeLayout loadingLayout;
	final ACTAttendUserListPage page;
	
	boolean noMoreData = false;	//没有更多数据
	boolean loadingMore = false;	//正在加载更多
	boolean dataLoaded = false;	//数据是否加载一次
	
	public AttendUserListView(ACTAttendUserListPage page, Context context) {
        super(context);
        this.page = page;
        initViews();
    }
	
	/**
	 * The grid keeps a bottom margin, and the footer aligned to the parent bottom sits in that
	 * space; because it is added later, it is drawn over the grid where the two overlap.
	 */
	private void initViews() {
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(Utils.getRealPixel2(10));
		bg.setColor(0xffffffff);
		bg.setStroke(Utils.getRealPixel2(1), 0xffdddddd);
		setBackgroundDrawable(bg);
		
		//GridView
		gridView = new GridView(page.context);
		gridView.setHorizontalSpacing(Utils.getRealPixel2(20));
		gridView.setVerticalSpacing(Utils.getRealPixel2(20));
		gridView.setNumColumns(4);
		gridView.setId(8713);
		// A transparent selector, so tapped cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setVerticalFadingEdgeEnabled(false);
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		gridView.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(50);
		addView(gridView, lp);

		//FooterView
		loadingLayout = new RelativeLayout(page.context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		loadingLayout.setGravity(Gravity.CENTER);
		addView(loadingLayout, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layout = new LinearLayout(page.context);
		loadingLayout.addView(layout, lp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		layout.addView(new ProgressBar(page.context), llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView tx = new TextView(page.context);
		tx.setTextSize(13.0f);
		tx.setTextColor(0xff000000);
		tx.setText("正在加载...");
		layout.addView(tx, llp);
		
		// AbsListView reports a scroll as soon as the listener is set; dataLoaded is still false
		// at this point, so that first callback returns without loading.
		gridView.setOnScrollListener(new AttendUserScrollListener(this));
		
		//Empty布局
		emptyLayout = new LinearLayout(page.context);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams emptyLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		emptyLayout.setGravity(Gravity.CENTER);
		emptyLayout.setVisibility(View.GONE);
		addView(emptyLayout, emptyLp);
		
		ImageView emptyIcon = new ImageView(page.context);
		emptyIcon.setBackgroundResource(2130837758);
		LinearLayout.LayoutParams emptyIconlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyIconlp.topMargin = Utils.getRealPixel2(20);
		emptyLayout.addView(emptyIcon, emptyIconlp);
		
		TextView emptyText = new TextView(page.context);
		emptyText.setText("暂无用户报名");
		emptyText.setTextColor(0xff999999);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		LinearLayout.LayoutParams emptyTextlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyLayout.addView(emptyText, emptyTextlp);
	}
	
	/**
	 * Until this is called, the scroll listener never asks the page for more users, even when the
	 * grid is scrolled to its end.
	 */
	final void markDataLoaded() {
		dataLoaded = true;
	}
	
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called when a load finishes; clearing loadingMore lets the next scroll to the end start
	 * another load.
	 */
	final void hideLoading() {
		loadingMore = false;
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * While noMoreData stays set, scroll callbacks never request more, and the footer stays
	 * hidden.
	 */
	final void setNoMoreData() {
		noMoreData = true;
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces the grid and the footer with the empty layout; nothing in this class shows the grid
	 * again afterwards.
	 */
	final void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public void setAdapter(UserListAdapter adapter) {
		gridView.setAdapter(adapter);
	}
}

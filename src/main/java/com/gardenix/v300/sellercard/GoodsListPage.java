/*
 * Shows a seller's goods in a ListView under a title bar with a back button, fetching data on a
 * background thread. setParams stores the "seller_user_id" value and calls loadGoods, which does
 * nothing while loadStarted is set and otherwise sets it and starts a GoodsLoadTask. While the
 * list is still empty the list is hidden and StatusTips shows a loading state; once items exist,
 * the footer row with a spinner is shown instead. setData appends new items and refreshes the
 * adapter. The adapter, scroll, retry and click listeners and the load task are all built with
 * this page, and onClose clears the memory cache and stops image loading.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListPage extends BasePage {
			
	ImageButton backButton;
	StatusTips statusTips;
	ListView listView;
	
	private GoodsListAdapter listAdapter;
	
	RelativeLayout footerLayout;
	
	/**
	 * Raw list that setData only appends to; this class never removes items from it.
	 */
	ArrayList goodsList = new ArrayList();
	/**
	 * Set by loadGoods before the thread starts; nothing in this class clears it, so a later
	 * loadGoods call only starts a new load once it has been reset outside this class.
	 */
	boolean loadStarted;
	boolean hasMoreData;
	int pageIndex;
	String sellerUserId;
	
	private MemoryCache memoryCache = new MemoryCache();
	
	int pageSize = 10;
	
	int thumbWidth = Utils.getRealPixel2(320);
	int thumbHeight = Utils.getRealPixel2(320);
	
	private OnClickListener clickListener = new GoodsListClickListener(GoodsListPage.this);
	
	DnImg imageLoader = new DnImg();
	
	public GoodsListPage(Context context) {
		super(context);
		initView(context);
	}	
	
	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View view = new View(getContext());
		view.setBackgroundResource(2130837778);
		titleBar.addView(view, lp);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		addView(titleBar, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		titleView.setTextColor(Color.rgb(51, 51, 51));
		titleView.setText("服务列表");
		titleBar.addView(titleView, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837701, 2130837700);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);
		
		listAdapter = new GoodsListAdapter(GoodsListPage.this);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		listView = new ListView(getContext());
		addView(listView, lp);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		// Color.alpha(0) evaluates to 0, giving a transparent cache colour hint.
		listView.setCacheColorHint(Color.alpha(0));
		
		// Footer row holding a spinner and a loading label, centred with 10-unit margins above and
		// below.
		footerLayout = new RelativeLayout(getContext());
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(10);
		lp.bottomMargin = Utils.getRealPixel2(10);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout llayout = new LinearLayout(getContext());
		footerLayout.addView(llayout, lp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		ProgressBar progressBar = new ProgressBar(getContext());
		llayout.addView(progressBar, llp);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView loadMoreView = new TextView(getContext());
		loadMoreView.setTextSize(13);
		loadMoreView.setTextColor(Color.BLACK);
		loadMoreView.setText("正在加载...");
		llayout.addView(loadMoreView, llp);
		
		listView.setOnScrollListener(new GoodsListScrollListener(GoodsListPage.this));
		// The footer is added before setAdapter, an order that older platform versions require for
		// ListView footers.
		listView.addFooterView(footerLayout);
		listView.setAdapter(listAdapter);		
		
		// Hidden at first; loadGoods shows it only when items are already listed.
		footerLayout.setVisibility(View.GONE);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(getContext());
		addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);
		// Shown centred over the page; its retry action goes to a listener that holds this page.
		statusTips.setOnRetryListener(new GoodsListRetryListener(GoodsListPage.this));
	}
	
	final void loadGoods() {
		if (!loadStarted) {
			loadStarted = true;
			
			// First load: the empty list is hidden so only the loading indicator in StatusTips
			// shows.
			if (goodsList.size() == 0) {
				listView.setVisibility(View.GONE);
				statusTips.showLoading();
			}
			// Later loads: existing items stay visible and the footer spinner signals that more
			// are coming.
			if (goodsList != null && goodsList.size() > 0) {
				footerLayout.setVisibility(View.VISIBLE);
			}
			// The load runs off the main thread; setData changes the adapter, so it must be called
			// on the main thread.
			new Thread(new GoodsLoadTask(GoodsListPage.this)).start();
		}
	}
	
	final void setData(ArrayList goodsList) {
		// Appends rather than replaces: ten items followed by another ten gives twenty rows.
		this.goodsList.addAll(goodsList);
		listAdapter.notifyDataSetChanged();
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void setParams(HashMap params) {
		// A null map is ignored; a map without "seller_user_id" still starts a load, with
		// sellerUserId left null.
		if (params != null) {
			sellerUserId = (String) params.get("seller_user_id");
			loadGoods();
		}
	}
	
	@Override
	public void onClose() {
		// Runs the base close handling first, then frees cached data and cancels pending image
		// downloads.
		super.onClose();
		if (memoryCache != null)
			memoryCache.clear();
		if (imageLoader != null)
			imageLoader.stopAll();
	}
	
}

/*
 * Shows a paged feed: a title bar, a network monitor bar, a pull-to-refresh view holding a
 * ListView backed by a MergeAdapter, and a bottom navigation bar. On construction it fills the
 * list from the cached page if one exists, then starts a background refresh thread. Scrolling to
 * the footer starts a further page of ten items at a growing offset. refreshFromServer fetches
 * through getFindPage and posts an ApplyPageDataTask to the main-looper handler. fillCtrls
 * replaces the list and appendData adds to its end. The loading, hasMore and offset fields stop
 * fetches from overlapping and end paging after an empty page.
 */
package com.gardenix.v391.findpage;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleImgScrollerHolderView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo311;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPage extends BasePage implements AbsListView.OnScrollListener {
	private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	private BottomNavigationBar navBar;
	private TextView titleView;
	private ListView listView;
	private LinearLayout footerLayout;
	private MergeAdapter adapter;
	private DnImg imgLoader;
	StatusTips statusTips;
	RefreshableView refreshView;
	ProgressDialog progressDialog;
	LinearLayout loadingLayout;
	private View footerSpace;
	Handler handler;
	private CtrlBuilder ctrlBuilder;
	PageDataInfo.IndexPageInfo311 indexInfo;
	private final int pageSize = 10;
	/**
	 * This is the index of the first item in the next request. updataData resets it to 0, and each
	 * loadMore raises it by 10, so after two loads the limit sent is "20,10".
	 */
	int offset = 0;
	/**
	 * getFindPage clears this when a non-null response has no model items, and updataData sets it
	 * back to true.
	 */
	private boolean hasMore;
	/**
	 * This is set before a fetch thread starts. getFindPage clears it once the server call
	 * returns, on whichever thread it runs.
	 */
	boolean loading;
	private RefreshableView.RefreshListener refreshListener;
	private OnClickListener retryClickListener;

	public FindPage(Context context) {
		super(context);
		this.handler = new Handler(Looper.getMainLooper());
		this.ctrlBuilder = new CtrlBuilder();
		this.imgLoader = new DnImg();
		this.loading = false;
		this.refreshListener = new FindPageRefreshListener(this);
		this.retryClickListener = new FindPageClickListener(this);
		this.initViews(context);
	}

	public FindPage(Context context, AttributeSet set) {
		super(context, set);
		this.handler = new Handler(Looper.getMainLooper());
		this.ctrlBuilder = new CtrlBuilder();
		this.imgLoader = new DnImg();
		this.loading = false;
		this.refreshListener = new FindPageRefreshListener(this);
		this.retryClickListener = new FindPageClickListener(this);
		this.initViews(context);
	}

	public FindPage(Context context, AttributeSet set, int n) {
		super(context, set, n);
		this.handler = new Handler(Looper.getMainLooper());
		this.ctrlBuilder = new CtrlBuilder();
		this.imgLoader = new DnImg();
		this.loading = false;
		this.refreshListener = new FindPageRefreshListener(this);
		this.retryClickListener = new FindPageClickListener(this);
		this.initViews(context);
	}

	/**
	 * Reads the cache on the calling thread. fillCtrls returns true for any non-null info, so the
	 * loading tip shows only when there is no cached page.
	 */
	private void loadCachedData() {
		boolean loaded = false;
		PageDataInfo.IndexPageInfo311 info = ServiceUtils.getFindPageInfoCache();
		if(info != null) {
			loaded = fillCtrls(info);
			indexInfo = info;
		}
		if(!loaded) {
			statusTips.showLoading();
		}
	}

	/**
	 * The numeric layout values are Android constants: -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
	 * For rules, 10 is ALIGN_PARENT_TOP, 13 is CENTER_IN_PARENT, 3 is BELOW and 12 is
	 * ALIGN_PARENT_BOTTOM. For visibility, 8 is GONE and 0 is VISIBLE. Gravity 17 is CENTER.
	 */
	private void initViews(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
				-1);
		this.rootLayout = new RelativeLayout(context);
		this.addView(this.rootLayout, params);
		{
			params = new RelativeLayout.LayoutParams(-1, Utils
					.getRealPixel2(100));
			params.addRule(10);
			this.titleBar = new RelativeLayout(context);
			this.titleBar.setId(1);
			this.titleBar.setBackgroundResource(2130837777);
			this.rootLayout.addView(this.titleBar,
					params);
			{
				params = new RelativeLayout.LayoutParams(-2, -2);
				params.addRule(13);
				this.titleView = new TextView(context);
				this.titleView.setText("\u53d1\u73b0");
				this.titleView.setTextSize(1, 18.0f);
				this.titleView.setTextColor(-13421773);
				this.titleBar.addView(this.titleView,
						params);
			}
		}
		{
			params = new RelativeLayout.LayoutParams(-1, Utils
					.getRealPixel2(90));
			params.addRule(3, 1);
			NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
			this.rootLayout.addView(networkMonitorBar,
					params);
			// The id is set after addView but before layout, so the refresh view's BELOW 2 rule
			// still resolves to this bar.
			networkMonitorBar.setId(2);
			params = new RelativeLayout.LayoutParams(-1, -1);
			params.addRule(3, 2);
			this.refreshView = new RefreshableView(context);
			this.rootLayout.addView(this.refreshView,
					params);
			this.refreshView.setOrientation(1);
			this.refreshView.setRefreshListener(this.refreshListener);
		}
		{
			params = new RelativeLayout.LayoutParams(-1, Utils
					.getRealPixel2(98));
			// The nav bar sits at the bottom over the full-height refresh view. footerSpace uses
			// the same height, 98, so the last rows can scroll clear of the bar.
			params.addRule(12);
			this.navBar = new BottomNavigationBar(context);
			this.rootLayout.addView(this.navBar,
					params);
			this.navBar.setId(3);
			BottomNavigationBar.switchTo(5);
		}
		{
			this.footerLayout = new LinearLayout(context);
			this.footerLayout.setOrientation(1);
			this.loadingLayout = new LinearLayout(context);
			this.loadingLayout.setOrientation(0);
			this.loadingLayout.setGravity(17);
			this.loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.gravity = 17;
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(2130837929);
			// The cast assumes the resource is an AnimationDrawable. The animation starts only
			// when a drawable was loaded.
			AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
			if(drawable != null) {
				drawable.start();
			}
			this.loadingLayout.addView(imageView, layoutParams);
			layoutParams = new LinearLayout.LayoutParams(-2, -2);
			layoutParams.gravity = 17;
			layoutParams.leftMargin = Utils.getRealPixel2(15);
			TextView textView = new TextView(context);
			textView.setTextColor(-13421773);
			textView.setText("正在加载...");
			this.loadingLayout.addView(textView, layoutParams);
			this.loadingLayout.setVisibility(8);
			this.footerLayout.addView(this.loadingLayout);
		}
		{
			this.footerSpace = new View(context);
			this.footerSpace.setMinimumHeight(Utils.getRealPixel2(98));
			this.footerLayout.addView(this.footerSpace);
		}
		{
			params = new RelativeLayout.LayoutParams(-1, -1);
			this.listView = new ListView(context);
			this.listView.setBackgroundColor(this.getResources().getColor(2131099693));
			this.listView.setFadingEdgeLength(0);
			this.listView.setDividerHeight(0);
			this.listView.setCacheColorHint(0);
			this.listView.setSelector(new BitmapDrawable());
			this.refreshView.addView(this.listView,
					params);
			// The footer is added before setAdapter, which ListView required before API level 19.
			this.listView.addFooterView(this.footerLayout);
			this.listView.setOnScrollListener(this);
			this.adapter = new MergeAdapter();
			this.listView.setAdapter(this.adapter);
			InitModuleUtils.initCtrlBuilder(this.ctrlBuilder, context, this.imgLoader,
					this.retryClickListener);
		}
		{
			params = new RelativeLayout.LayoutParams(-2, -2);
			params.addRule(13);
			this.statusTips = new StatusTips(context);
			this.addView(this.statusTips, params);
			this.statusTips.setVisibility(8);
			this.statusTips.setOnVisibleChangeListener(new FindPageVisibleChangeListener(this));
			this.statusTips.setOnRetryListener(new FindPageRetryListener(this));
		}
		// This runs last because loadCachedData may call statusTips.showLoading, which needs
		// statusTips to exist.
		this.updataData(true);
	}

	/**
	 * Returns false only for a null pageInfo. Otherwise it sets the login role, refreshes the nav
	 * bar and rebuilds the list. Views are checked before adapters. A divider goes between
	 * neighbouring controls but not after the last one, so three controls give control, divider,
	 * control, divider, control.
	 */
	boolean fillCtrls(PageDataInfo.IndexPageInfo311 pageInfo) {
		boolean b = true;
		if(pageInfo != null) {
			Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
			navBar.refresh();
			this.adapter.clear();
			ArrayList ctrlList = this.ctrlBuilder.buildCtrls(pageInfo.modelItems);
			if(ctrlList != null) {
				int n = 0;
				while(n < ctrlList.size()) {
					ICtrl ctrl = (ICtrl) ctrlList.get(n);
					if(ctrl instanceof View) {
						this.adapter.addView((View) ctrl);
					} else if(ctrl instanceof BaseAdapter) {
						this.adapter.addAdapter((BaseAdapter) ctrl);
					}
					if(n < ctrlList.size() - 1) {
						ModuleDividerView moduleDividerView = new ModuleDividerView(this
								.getContext());
						this.adapter.addView(moduleDividerView);
					}
					++n;
				}
			}
			this.adapter.notifyDataSetChanged();
			return b;
		}
		b = false;
		return b;
	}

	/**
	 * Adds to the end without clearing. The leading divider separates the new controls from what
	 * is already shown. A null pageInfo changes nothing. A null control list only sends
	 * notifyDataSetChanged.
	 */
	final void appendData(PageDataInfo.IndexPageInfo311 pageInfo) {
		if(pageInfo != null) {
			ArrayList ctrlList = this.ctrlBuilder.appendCtrls(pageInfo.modelItems);
			if(ctrlList != null) {
				ModuleDividerView moduleDividerView = new ModuleDividerView(this.getContext());
				this.adapter.addView(moduleDividerView);
				int n = 0;
				while(n < ctrlList.size()) {
					ICtrl ctrl = (ICtrl) ctrlList.get(n);
					if(ctrl instanceof View) {
						this.adapter.addView((View) ctrl);
					} else if(ctrl instanceof BaseAdapter) {
						this.adapter.addAdapter((BaseAdapter) ctrl);
					}
					if(n < ctrlList.size() - 1) {
						moduleDividerView = new ModuleDividerView(this.getContext());
						this.adapter.addView(moduleDividerView);
					}
					++n;
				}
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches on the calling thread and always posts the result to the main handler, even when it
	 * is null. It returns whether any data arrived.
	 */
	final boolean refreshFromServer() {
		PageDataInfo.IndexPageInfo311 pageInfo = this.getFindPage(true);
		this.handler.post(new ApplyPageDataTask(this, pageInfo));
		return pageInfo != null;
	}

	/**
	 * Raises offset before the fetch, so the first call turns offset 0 into 10 and requests
	 * "10,10". The loading row shows until the result is handled.
	 */
	private void loadMore() {
		if(!this.loading && this.hasMore) {
			this.loading = true;
			this.offset += 10;
			this.loadingLayout.setVisibility(0);
			new Thread(new LoadFindPageTask(this)).start();
		}
	}

	/**
	 * Sends the limit as "offset,count", with count fixed at 10, and passes the flag on to
	 * ServiceUtils. loading is cleared on every path, including a null result, so a later scroll
	 * can try again.
	 */
	public PageDataInfo.IndexPageInfo311 getFindPage(boolean b) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("location_id", Configure.getLocationId());
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("limit", String.valueOf(this.offset) + "," + 10);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.IndexPageInfo311 pageInfo = ServiceUtils.getFindPageInfo(jsonObject,
				b);
		// A null response leaves hasMore unchanged, so paging is not stopped by a failed fetch.
		if(pageInfo != null
				&& (pageInfo.modelItems == null || pageInfo.modelItems.size() == 0)) {
			this.hasMore = false;
		}
		this.loading = false;
		return pageInfo;
	}

	@Override
	public boolean onBack() {
		return super.onBack();
	}

	@Override
	public void onClose() {
		// Stops image loads and closes each image scroller control the builder created.
		this.imgLoader.stopAll();
		this.retryClickListener = null;
		ArrayList ctrls = this.ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if(ctrls != null) {
			for(int n = 0; n < ctrls.size(); ++n) {
				((ModuleImgScrollerHolderView) ctrls.get(n)).close();
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int n, int n2, int n3) {
		// Runs on every scroll callback. It calls loadMore only when no fetch is running and the
		// footer layout currently has a parent. loadMore also checks hasMore.
		if(!this.loading && this.footerLayout.getParent() != null) {
			this.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int n) {
	}

	/**
	 * With true, the cached page is filled in on the calling thread. With false, a
	 * RefreshStartTask is posted to the main thread instead. In both cases offset and hasMore are
	 * reset. A refresh thread starts only if no fetch is running, though the offset is reset even
	 * when none starts.
	 */
	public void updataData(boolean b) {
		if(b) {
			this.loadCachedData();
		} else {
			this.handler.post(new RefreshStartTask(this));
		}
		this.offset = 0;
		this.hasMore = true;
		if(!this.loading) {
			this.loading = true;
			new Thread(new RefreshDataTask(this)).start();
		}
	}
}

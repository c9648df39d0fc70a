/*
 * Shows a pull-to-refresh list of popular items from a HotPage1Adapter, under a network status
 * bar, with a centered status tip for empty or error states. The constructors build the views and
 * finish with updataData(true), which starts a HotPage1LoadThread. loadCachedData and loadHotList
 * fetch on the calling thread and post the result to the main looper. There, HotPage1CacheRunnable
 * or HotPage1ListRunnable applies it to the UI. onClose clears the image memory cache and stops
 * pending image downloads.
 */
package com.gardenix.v300.hot;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 热门页
 */
public class HotPage1 extends BasePage {
	/**
	 * Stamped into each non-null statistics record by addTongjiInfo.
	 */
	public static final String PID_HOTPAGE = "1220005";
	HotPage1Adapter hotAdapter;
	ArrayList hotPageList = new ArrayList();
	ListView listView;
	private ServiceUtils.BannerMoudleInfo bannerInfo;
	DnImg imageLoader = new DnImg();
	/**
	 * Main-looper handler used by loadCachedData, so list updates always run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	RefreshableView refreshView;
	/**
	 * Built in the field initializer, which runs before initView attaches it to refreshView.
	 */
	private RefreshableView.RefreshListener refreshListener = new HotPage1RefreshListener(this);
	private RelativeLayout rootLayout;
	private boolean firstLoad = true;
	StatusTips statusTips;
	ProgressDialog progressDialog;
	private int index;
	private View.OnClickListener clickListener = new HotPage1ClickListener(this);
	MemoryCache memoryCache;

	int edgeMargin = Utils.getRealPixel2(30);
	/**
	 * At a scale of 1, two columns with three 30-unit margins in 720 units give (720 - 90) / 2 =
	 * 315 per item.
	 */
	int itemWidth = (Utils.getRealPixel2(720) - edgeMargin * 3)/2;
	int bannerHeight = Utils.getRealPixel2(500);
	/**
	 * 315 / 0.75 = 420, a 3:4 width-to-height item.
	 */
	int itemHeight = (int) (itemWidth / 0.75);
	
	public HotPage1(Context context) {
		super(context);
		initView(context);
	}
	
	public HotPage1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public HotPage1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * The cached list is posted even when null, so HotPage1CacheRunnable receives null when there
	 * is no cache.
	 */
	final void loadCachedData(){
		final ArrayList hots = ServiceUtils.getHotpageDataCache();
		handler.post(new HotPage1CacheRunnable(this, hots));
	}
	
	private void initView(Context context){
		setBackgroundColor(getResources().getColor(2131099693));
		
		memoryCache = new MemoryCache();
		// Limit is one eighth of Runtime.maxMemory() in bytes, e.g. 16 MB on a 128 MB heap.
		memoryCache.setLimit(Runtime.getRuntime().maxMemory() / 8);
		
		RelativeLayout.LayoutParams rootlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, rootlp);
		
		RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		NetworkMonitorBar monitorBar = new NetworkMonitorBar(context);
		// refreshView's BELOW rule points at this id 2, keeping the list under the bar.
		monitorBar.setId(2);
		rootLayout.addView(monitorBar, vlp);
		
		hotAdapter = new HotPage1Adapter(this);
		
		RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.BELOW, 2);
		refreshView = new RefreshableView(context);
		rootLayout.addView(refreshView, rLayoutParams);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		listView = new ListView(context);
		listView.setFadingEdgeLength(0);
		
		// The adapter is set with no header view, so list positions match adapter positions.
		listView.setAdapter(hotAdapter);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setSelector(this.getResources().getDrawable(2130837537));
		refreshView.addView(listView, layoutParams);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Attached to the page rather than rootLayout, so the tip centers over the full page.
		addView(statusTips, lp);
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new HotPage1VisibleListener(this));
		statusTips.setOnRetryListener(new HotPage1RetryListener(this));
		// Runs after every view is built, because the load thread may post updates that touch
		// them.
		updataData(true);
	}
	
	void addTongjiInfo(TongjiModeInfo tongjiInfo){
		if ( null!=tongjiInfo) {
			tongjiInfo.pid = PID_HOTPAGE;
			TongJi.addTongjiMode(tongjiInfo);
		}
	}

	/**
	 * A runnable is posted whether or not the fetch succeeded. The boolean reports whether a list
	 * came back.
	 */
	final boolean loadHotList() {
		final ArrayList hotlist = getHotPage();
		new Handler(Looper.getMainLooper()).post(new HotPage1ListRunnable(this, hotlist));
		return hotlist != null;
	}
	/**
	 * Location and user id go into the request only when config info is present. The response is
	 * also stored in bannerInfo.
	 */
	private ServiceUtils.BannerMoudleInfo getHotBanner(){
		JSONObject jsonObject = new JSONObject();
		try {
			if (Configure.getConfigInfo(false)!=null) {
				jsonObject.put("location_id", Configure.getLocationId());
				jsonObject.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bannerInfo = ServiceUtils.getBannerInfo(jsonObject);
		if (firstLoad) {
			firstLoad = false;
		}
		return bannerInfo;
	}
	
	/**
	 * A JSONException while building the request is printed and the request is sent with the keys
	 * added so far.
	 */
	public ArrayList getHotPage(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("location_id", Configure.getLocationId());		
			jsonObject.put("user_id", Configure.getLoginUid());			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList hotPageInfos = ServiceUtils.getHotpageData(jsonObject);
		return hotPageInfos;
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int arg0, int arg1, Intent arg2) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	/**
	 * Base close runs first; each cache or loader is closed only if non-null.
	 */
	@Override
	public void onClose() {
		super.onClose();
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
	}

	@Override
	public void onRestore() {
	}
	
	/**
	 * Starts a new thread on every call; the flag is passed to HotPage1LoadThread unchanged.
	 */
	public void updataData(boolean useServerData) {
		new Thread(new HotPage1LoadThread(this, useServerData)).start();
	}

}

/*
 * Builds a page of popular content: a network status bar on top, then a pull-to-refresh list with
 * an image scroller for banners as its header and rows from a HotPageAdapter. The constructors lay
 * out the views and end with updataData(true), which starts a HotPageLoadThread. loadCachedData,
 * loadBanner and loadHotPage do their fetches on whatever thread calls them. They then post a
 * runnable to the main looper, so the views are only changed on the UI thread. onClose releases
 * the image memory cache, closes the banner scroller and stops pending image downloads.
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
import android.widget.AbsListView;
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
public class HotPage extends BasePage {
	/**
	 * Page id written into every non-null statistics record passed to addTongjiInfo.
	 */
	public static final String PID_HOTPAGE = "1220005";
	HotPageAdapter hotAdapter;
	ArrayList hotPageList = new ArrayList();
	ListView listView;
	ImgScrollerHolder bannerHolder;
	ServiceUtils.BannerMoudleInfo bannerInfo;
	DnImg imageLoader = new DnImg();
	/**
	 * Bound to the main looper, so runnables posted from loadCachedData run on the UI thread no
	 * matter which thread calls it.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	RefreshableView refreshView;
	/**
	 * Field initializers run before the constructor body, so this listener and clickListener
	 * already exist when initView attaches them.
	 */
	private RefreshableView.RefreshListener refreshListener = new HotPageRefreshListener(this);
	private RelativeLayout rootLayout;
	/**
	 * Cleared by the first getHotBanner call and never set back to true in this class.
	 */
	private boolean firstLoad = true;
	StatusTips statusTips;
	ProgressDialog progressDialog;
	int index;
	private View.OnClickListener clickListener = new HotPageClickListener(this);
	MemoryCache memoryCache;

	/**
	 * Two item columns share a 720-unit design width with three margins: at a scale of 1,
	 * itemWidth is (720 - 3*30) / 2 = 315.
	 */
	int edgeMargin = Utils.getRealPixel2(30);
	int itemWidth = (Utils.getRealPixel2(720) - edgeMargin * 3)/2;
	int bannerHeight = Utils.getRealPixel2(500);
	/**
	 * Height is width / 0.75, i.e. 4/3 of the width: a 315-wide item is 420 tall.
	 */
	int itemHeight = (int) (itemWidth / 0.75);
	
	public HotPage(Context context) {
		super(context);
		initView(context);
	}
	
	public HotPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public HotPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * The banner runnable is posted only when a cached banner module exists. The hot-list runnable
	 * is posted even when the cache returns null, so HotPageCacheRunnable gets null in that case.
	 */
	final void loadCachedData(){
		ServiceUtils.BannerMoudleInfo moudleInfo = ServiceUtils.getBannerInfoCache();
		if (moudleInfo != null) {
			final ArrayList bannerInfos = moudleInfo.mBannerInfos;
			final ServiceUtils.BannerMoudleInfo info = moudleInfo;
			handler.post(new BannerUpdateRunnable(this, bannerInfos, info));
		}
		final ArrayList hots = ServiceUtils.getHotpageDataCache();
		handler.post(new HotPageCacheRunnable(this, hots));
	}
	
	private void initView(Context context){
		setBackgroundColor(getResources().getColor(2131099693));
		
		memoryCache = new MemoryCache();
		// Caps the cache at one eighth of the VM's maximum heap in bytes, e.g. 8 MB when maxMemory
		// is 64 MB.
		memoryCache.setLimit(Runtime.getRuntime().maxMemory() / 8);
		
		RelativeLayout.LayoutParams rootlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, rootlp);
		
		RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		NetworkMonitorBar monitorBar = new NetworkMonitorBar(context);
		// Id 2 is the anchor for the RelativeLayout.BELOW rule that places refreshView under the
		// bar.
		monitorBar.setId(2);
		rootLayout.addView(monitorBar, vlp);
		
		hotAdapter = new HotPageAdapter(this);
		bannerHolder = new ImgScrollerHolder(context);
		bannerHolder.setId(1);
		// AbsListView.LayoutParams because the scroller becomes a ListView header view, and
		// ListView expects its children to carry that type.
		bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(300)));
		bannerHolder.setImageSwitchListener(new BannerSwitchListener(this));
		bannerHolder.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.BELOW, 2);
		refreshView = new RefreshableView(context);
		rootLayout.addView(refreshView, rLayoutParams);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		listView = new ListView(context);
		listView.setFadingEdgeLength(0);
		// Added with isSelectable false, so taps on the banner are not list item clicks. List
		// positions are shifted by one relative to the adapter's own positions.
		listView.addHeaderView(bannerHolder, null, false);
		listView.setAdapter(hotAdapter);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setSelector(this.getResources().getDrawable(2130837537));
		refreshView.addView(listView, layoutParams);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Added to the page itself rather than rootLayout, so the tip is centered over the whole
		// page, status bar included.
		addView(statusTips, lp);
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new StatusVisibleListener(this));
		statusTips.setOnRetryListener(new StatusRetryListener(this));
		// Called last so that every view and listener exists before the background load can post
		// updates.
		updataData(true);
	}
	
	/**
	 * A null record is ignored; otherwise its pid is overwritten before it is queued.
	 */
	void addTongjiInfo(TongjiModeInfo tongjiInfo){
		if ( null!=tongjiInfo) {
			tongjiInfo.pid = PID_HOTPAGE;
			TongJi.addTongjiMode(tongjiInfo);
		}
	}
	
	/**
	 * Posts a UI update only when the banner list has at least one entry. It returns true for any
	 * non-null response, so an empty banner list still counts as a successful load.
	 */
	final boolean loadBanner() {
		ServiceUtils.BannerMoudleInfo moudleInfo = getHotBanner();
		if (moudleInfo != null && moudleInfo.mBannerInfos != null && moudleInfo.mBannerInfos.size() > 0) {
			final ArrayList bannerInfos = moudleInfo.mBannerInfos;
			final ServiceUtils.BannerMoudleInfo info = moudleInfo;
			new Handler(Looper.getMainLooper()).post(new BannerLoadRunnable(this, info, bannerInfos));
		}
		return moudleInfo != null;
	}

	/**
	 * The runnable is posted even when the fetch returns null. The return value tells the caller
	 * whether a list came back.
	 */
	final boolean loadHotPage() {
		final ArrayList hotlist = getHotPage();
		new Handler(Looper.getMainLooper()).post(new HotPageListRunnable(this, hotlist));
		return hotlist != null;
	}
	/**
	 * Location and user id are added only when Configure.getConfigInfo(false) is non-null;
	 * otherwise an empty JSON object is sent. A JSONException is printed and the request still
	 * goes out with whatever keys were already put. The result is also kept in bannerInfo.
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
	 * Unlike getHotBanner, both keys are put without checking the config first.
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
	 * The base class closes first. Each resource is null-checked, so onClose does not throw on any
	 * of these fields being null.
	 */
	@Override
	public void onClose() {
		super.onClose();
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (bannerHolder != null) {
			bannerHolder.close();
		}
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
	}

	@Override
	public void onRestore() {
	}
	
	/**
	 * Each call starts a new thread, so two calls made close together run two loads at the same
	 * time. useServerData is handed to the load task unchanged.
	 */
	public void updataData(boolean useServerData) {
		new Thread(new HotPageLoadThread(this, useServerData)).start();
	}

}

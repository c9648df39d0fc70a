/*
 * Builds and runs the home page: a header with location, search and scan, a pull-to-refresh list
 * fed by one MergeAdapter, a bottom bar and a status overlay. updataData shows the cached page,
 * then starts IndexPageRefreshTask. refreshIndexPage posts each result to LoadDataTask, and
 * applyIndexPage rebuilds the adapter from it. The goods feed pages through loadGoodsList on
 * worker threads, and the loadingMore flag lets only one load run at a time. A one-time location
 * fix flows through LocationResultListener, checkLocation and LocationSwitchTask to a switch
 * dialog. onClose sets closed, which the posted tasks check.
 */
package com.gardenix.v310.indexpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.LocationReader;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.GuessYouLikeModule;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.modules.ModuleDividerView;
import com.gardenix.common.modules.ModuleImgScrollerHolderView;
import com.gardenix.common.modules.ScrollTipsModules;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.Event;
import com.gardenix.framework.ICtrl;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.index.TTBar;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPage310 extends BasePage {
	/**
	 * Both the row count of each goods request and the step goodsOffset advances by, so the third
	 * page asks for limit "20,10".
	 */
	final private int pageSize = 10;
	/**
	 * Set first thing in onClose. Cache loading and the location tasks read it so they do no work
	 * once the page is closed.
	 */
	boolean closed = false;
	/**
	 * onClose removes every callback still pending on this handler, so posts that have not yet run
	 * are dropped.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	LinearLayout loadingLayout;
	FrameLayout loadingContainer;
	
	RelativeLayout headerLayout;
	View dividerView;
	View shadowView;
	LinearLayout locationLayout;
	TextView locationNameView;
	TextView searchView;
	ImageButton scanButton;
	private ImageView locationArrow;
	/**
	 * Alpha of the top colour of the header shadow, which fades from this black to transparent. It
	 * is read when initViews builds the gradient.
	 */
	int gradientAlpha = 38;
	
	StatusTips statusTips;
	RefreshableView refreshableView;
	
	private ListView listView;
	MergeAdapter mergeAdapter;
	TTBar ttBar;
	private View footerView;
	
	GuessYouLikeModule guessYouLikeModule;
	
	private BottomNavigationBar bottomBar;
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	private DnImg imageLoader = new DnImg();
	
	// Location
	private LocationReader locationReader;
	private RelativeLayout contentLayout;
	/**
	 * Static, so it is shared by every instance, and the location fix is requested only by the
	 * first page built while the class stays loaded.
	 */
	private static boolean locationRequested = false;
	
	/**
	 * Written by checkLocation on a worker thread and read on the main thread by
	 * LocationSwitchTask.
	 */
	ServiceUtils.LocationInfo locationInfo;
	
	public IndexPage310(Context context) {
		super(context);
		initViews(context);
	}

	public IndexPage310(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public IndexPage310(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Replaced by GoodsListApplyTask with each new first page. The guess-you-like change button
	 * depends on it being non-empty.
	 */
	ArrayList queryLists;
	String returnQuery;
	/**
	 * Set true by refreshData and cleared by loadGoodsList when a page comes back empty.
	 * loadMoreGoods does nothing while it is false.
	 */
	boolean hasMoreGoods;
	/**
	 * Guards against parallel goods loads: loadMoreGoods and refreshData start a thread only while
	 * it is false, and loadGoodsList clears it.
	 */
	boolean loadingMore = false;
	/**
	 * Sends one page request whose limit is "offset,size", so offset 10 gives "10,10". An empty
	 * page ends paging, while a null result leaves hasMoreGoods as it was. loadingMore is cleared
	 * before the caller applies the result.
	 */
	PageDataInfo.GoodsListInfo loadGoodsList(String returnQuery) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null query leaves return_query out of the request entirely.
			if (returnQuery != null)
				jsonObject.put("return_query", returnQuery);
			jsonObject.put("limit", goodsOffset+ "," + pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.GoodsListInfo goodsListInfo = ServiceUtils.getIndexFavorableGoodsListInfo(jsonObject);
		if (goodsListInfo != null) {
			if (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() == 0)
				hasMoreGoods = false;
		}
		
		loadingMore = false;
		return goodsListInfo;
	}
	
	/**
	 * Asks the server which area the coordinates fall in. The switch dialog is posted only if that
	 * area is open, has an id and differs from the stored location id. Otherwise the result is
	 * just kept in locationInfo.
	 */
	final void checkLocation(double lon, double lat) {
		JSONObject p = new JSONObject();
		try {
			p.put("long", lon);
			p.put("lat", lat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		locationInfo = ServiceUtils.getLocationByGPS(p);
		String currentLocationId = Configure.getLocationId();
		if (locationInfo != null && locationInfo.isOpen && locationInfo.LocationId != null && !locationInfo.LocationId.equals(currentLocationId)) {
			mainHandler.post(new LocationSwitchTask(this));
		}
	}
	
	boolean hasPendingRefresh = false;
	
	/**
	 * Builds the whole view tree, then loads data. updataData must come after statusTips,
	 * ctrlBuilder, guessYouLikeModule, ttBar, loadingContainer and footerView exist, because the
	 * cached page is applied at once and uses them.
	 */
	private void initViews(Context context) {
		// Called here and again in onStart, so the home ad can pop up at construction and at each
		// start.
		showAdvPopup();
		
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		refreshableView = new RefreshableView(context);
		contentLayout.addView(refreshableView, rlParams);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);
		
		// header layout
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerLayout = new RelativeLayout(context);
		// These ids tie the RelativeLayout rules together: the monitor bar below sits under id 1.
		headerLayout.setId(1);
		contentLayout.addView(headerLayout, rlParams);
		
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		RelativeLayout headerMask = new RelativeLayout(context);
		headerLayout.addView(headerMask, rlParams);
		
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerView = new View(context);
		headerMask.addView(dividerView, rlParams);
		
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		shadowView = new View(context);
		headerMask.addView(shadowView, rlParams);
		
		// A vertical gradient from black at alpha gradientAlpha down to fully transparent, drawn
		// over the header.
		GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.argb(gradientAlpha, 0, 0, 0), 0});
		shadowView.setBackgroundDrawable(shadowDrawable);
		
		// below header layout
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rlParams.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar monitorBar = new NetworkMonitorBar(context);
		contentLayout.addView(monitorBar, rlParams);
		monitorBar.setId(2);
		
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		contentLayout.addView(bottomBar, rlParams);
		bottomBar.setId(3);
		BottomNavigationBar.switchTo(3);
		
		loadingContainer = new FrameLayout(context);
		RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(2131099693));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		// The list lives inside the RefreshableView, so pull-to-refresh wraps the whole feed.
		refreshableView.addView(listView, lvParams);
		listView.setOnScrollListener(scrollListener);
		
		mergeAdapter = new MergeAdapter();
		
		// add ttbar
		ttBar = new TTBar(context);
		// Starts at a scaled height of 1 so the bar takes almost no room. GoodsListApplyTask
		// expands it when the goods run out, and refreshData shrinks it back.
		ttBar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1)));
		
		// footer spacer and loading indicator
		footerView = new View(context);
		// As tall as the bottom bar, which sits over the list's bottom edge, so the last rows can
		// scroll clear of it.
		footerView.setMinimumHeight(Utils.getRealPixel2(98));
		
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER;
		ImageView progressView =	new ImageView(context);
		progressView.setImageResource(2130837929);
		AnimationDrawable drawable = (AnimationDrawable)progressView.getDrawable();
		// The drawable may be null. When present, its animation starts now and keeps running while
		// the indicator is hidden.
		if (drawable != null)
			drawable.start();
		loadingLayout.addView(progressView, llParams);
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER;
		llParams.leftMargin = Utils.getRealPixel2(15);
		TextView textView = new TextView(context);
		textView.setTextColor(0xff333333);
		textView.setText("正在加载...");
		loadingLayout.addView(textView, llParams);
		// Hidden until loadMoreGoods shows it. Its container is re-added as a list row on every
		// applyIndexPage.
		loadingLayout.setVisibility(View.GONE);
		loadingContainer.addView(loadingLayout);
		
		// Add module initializer for ctrl register
		InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, imageLoader, ctrlClickListener);
		
		guessYouLikeModule = new GuessYouLikeModule(getContext(), imageLoader, downloadProcessListener);
		
		listView.setAdapter(mergeAdapter);
		
		// Header location layout
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(98));
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlParams.leftMargin = Utils.getRealPixel2(30);
		locationLayout = new LinearLayout(context);
		locationLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.addView(locationLayout, rlParams);
		locationLayout.setOnClickListener(viewClickListener);
		// Ids 101 and 102 anchor the search box's RIGHT_OF and LEFT_OF rules, so it fills the
		// space between location and scan.
		locationLayout.setId(101);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER_VERTICAL;
		locationNameView = new TextView(context);
		locationNameView.setText(Configure.getLocationName());
		locationNameView.setSingleLine();
		locationNameView.setEllipsize(TextUtils.TruncateAt.END);
		locationNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationNameView.setTextColor(Utils.createColorStateList(Color.WHITE, 0xffeeeeee));
		locationLayout.addView(locationNameView, llParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER_VERTICAL;
		llParams.leftMargin = Utils.getRealPixel2(12);
		locationArrow = new ImageView(context);
		StateListDrawable arrowSld = Utils.newSelector(context, 2130837885, 2130837883);
		locationArrow.setImageDrawable(arrowSld);
		locationLayout.addView(locationArrow, llParams);

		// Header scan button
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout scanLayout = new RelativeLayout(context);
		headerLayout.addView(scanLayout, rlParams);
		scanLayout.setId(102);
				
		rlParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(98));
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		scanButton = new ImageButton(context);
		scanButton.setId(4);
		scanButton.setButtonImage(2130837891, 2130837893);
		scanLayout.addView(scanButton, rlParams);
		scanButton.setOnClickListener(viewClickListener);
		
		// Header searchView
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(64));
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlParams.addRule(RelativeLayout.LEFT_OF, scanLayout.getId());
		rlParams.addRule(RelativeLayout.RIGHT_OF, locationLayout.getId());
		rlParams.leftMargin = Utils.getRealPixel2(30);
		searchView = new TextView(context);
		searchView.setHint("请输入关键词");
		searchView.setHintTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
		searchView.setTextColor(0xff000000);
		searchView.setSingleLine();
		searchView.setGravity(Gravity.CENTER_VERTICAL);
		searchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		GradientDrawable sd = new GradientDrawable();
		sd.setColor(0xe5eeeeee);
		sd.setCornerRadius(Utils.getRealPixel2(10));
		sd.setStroke(1, 0xe5eeeeee);
		searchView.setBackgroundDrawable(sd);
		searchView.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
		searchView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
		searchView.setCompoundDrawablesWithIntrinsicBounds(2130837767, 0, 0, 0);
		headerLayout.addView(searchView, rlParams);
		searchView.setOnClickListener(viewClickListener);
		
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Added to the page itself, not to contentLayout, so it centres over everything.
		addView(statusTips, rlParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
		
		// Shows the cached page now and starts a fresh fetch.
		updataData(true);
		
		if (!locationRequested) {
    		getLongLat();
    		locationRequested = true;
    	}
		
		Event.addListener(eventListener);
	}
	/**
	 * Applies the cached index page unless the page is closed. If nothing was applied, whether
	 * because there is no cache or the page is closed, the loading tips show instead.
	 */
	private void loadCachedPage() {
		PageDataInfo.IndexPageInfo311 page = ServiceUtils.getIndexPageInfoCache();
		boolean hasApplied = false;
		if (page != null && !closed) {
			hasApplied = applyIndexPage(page);
			indexPageInfo = page;
		}
		if (!hasApplied)
			statusTips.showLoading();
	}
	/**
	 * The request carries the stored location id and the logged-in user id.
	 */
	public PageDataInfo.IndexPageInfo311 getIndexPage() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("location_id", Configure.getLocationId());
			jsonObject.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.IndexPageInfo311 info = ServiceUtils.getIndexPageInfo(jsonObject);
		return info;
	}
	
	/**
	 * LoadDataTask is posted even for a null result, so the main thread also learns of a failed
	 * fetch. The boolean return tells the caller whether data came back.
	 */
	final boolean refreshIndexPage() {
		PageDataInfo.IndexPageInfo311 info = getIndexPage();
		new Handler(Looper.getMainLooper()).post(new LoadDataTask(this, info));
		return info != null;
	}
	
	@Override
	public boolean onBack() {
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Set before teardown so threads already running and tasks already posted see the page as
		// closed.
		closed = true;
		imageLoader.stopAll();
		ctrlClickListener = null;
		scrollListener = null;
		downloadProcessListener = null;
		viewClickListener = null;
		// Passing null removes every pending callback and message on mainHandler.
		mainHandler.removeCallbacksAndMessages(null);
		Event.removeListener(eventListener);
		// The adapter is emptied and notified while listView is still set, before that reference
		// is dropped.
		mergeAdapter.clear();
		mergeAdapter.notifyDataSetChanged();
		listView = null;
		
		// Image scrollers are closed here, whereas applyIndexPage only stops them.
		ArrayList<ModuleImgScrollerHolderView> scrollerCtrls = ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
		if (scrollerCtrls != null) {
			for (int i = 0; i < scrollerCtrls.size(); i++) {
				scrollerCtrls.get(i).close();
			}
		}
		ArrayList<ScrollTipsModules> tipsCtrls = ctrlBuilder.getCtrls(ScrollTipsModules.class);
		if (tipsCtrls != null) {
			for (int i = 0; i < tipsCtrls.size(); i++) {
				tipsCtrls.get(i).stop();
			}
		}
		// The reader exists only on the instance that requested the fix, which getLongLat creates.
		if (locationReader != null) {
			locationReader.stopLocation();
			locationReader = null;
		}
		
		super.onClose();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		showAdvPopup();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	ProgressDialog progressDialog;
	
	PageDataInfo.IndexPageInfo311 indexPageInfo;
	/**
	 * A null info changes nothing and returns false. Otherwise the adapter is rebuilt in this
	 * order: module rows, guess-you-like, loading row, an optional divider and TT bar, then
	 * footer. For modules [A, scroller, B] that gives A, divider, scroller, B, divider, guess,
	 * loading, footer.
	 */
	boolean applyIndexPage(PageDataInfo.IndexPageInfo311 info) {
		boolean success = false;
		if (info != null) {
			success = true;
			Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
			// The bottom bar is refreshed after the login role is set on the line above.
			bottomBar.refresh();
			if (info.mSearchLink != null) {
				Map<String, Object> m = info.mSearchLink.values;
				// With no keyword key the current hint stays; a blank keyword resets the default
				// hint.
				if (m != null && m.containsKey("keyword")) {
					String keyword = (String) m.get("keyword");
					if (keyword != null && keyword.trim().length() > 0) {
						searchView.setHint(keyword);
					}else
						searchView.setHint("请输入关键词");
				}
			}
			
			// The old scrollers are stopped before the adapter drops their rows.
			ArrayList<ModuleImgScrollerHolderView> scrollerCtrls = ctrlBuilder.getCtrls(ModuleImgScrollerHolderView.class);
			if (scrollerCtrls != null) {
				for (int i = 0; i < scrollerCtrls.size(); i++) {
					scrollerCtrls.get(i).stop();
				}
			}
			mergeAdapter.clear();
			ArrayList<ICtrl> ctrls = ctrlBuilder.buildCtrls(info.modelItems);
			if (ctrls != null) {
				for (int i = 0; i < ctrls.size(); i++) {
					ICtrl ctrl = ctrls.get(i);
					// Each ctrl that is a View becomes a single row, and each BaseAdapter
					// contributes its own rows. Any other type adds nothing except the divider
					// below.
					if (ctrl instanceof View) {
						mergeAdapter.addView((View) ctrl);
					} else if (ctrl instanceof android.widget.BaseAdapter) {
						mergeAdapter.addAdapter((android.widget.BaseAdapter) ctrl);
					}
					// Every module but an image scroller is followed by a divider.
					if (!(ctrl instanceof ModuleImgScrollerHolderView)) {
						View divider = new ModuleDividerView(getContext());
						mergeAdapter.addView(divider);
					}
				}
			}
			mergeAdapter.addAdapter(guessYouLikeModule);
			mergeAdapter.addView(loadingContainer);
			
			if (info.mTTItem != null) {
				ttBar.setItemInfo(info.mTTItem);
				// Requests the TT icon at a scaled size of 80. The result goes to
				// IconDownloadListener.
				imageLoader.dnImg(info.mTTItem.mIcon, Utils.getRealPixel2(80), new IconDownloadListener(this));
				View divider = new ModuleDividerView(getContext());
				mergeAdapter.addView(divider);
				mergeAdapter.addView(ttBar);
			}
			mergeAdapter.addView(footerView);
			mergeAdapter.notifyDataSetChanged();
		}
		return success;
	}
	
	private View.OnClickListener ctrlClickListener = new ItemClickListener(this);
	
	private DownloadProcessListener downloadProcessListener = new SwitchButtonListener(this);
	
	private View.OnClickListener viewClickListener = new HeaderClickListener(this);
	
	/**
	 * Declining only closes the dialog, while accepting hands the chosen locationInfo to
	 * LocationInfoClickListener.
	 */
	void showLocationSwitchDialog(ServiceUtils.LocationInfo locationInfo) {
		AlertPage dialog = new AlertPage(getContext());
		dialog.setText("", "系统定位到您在"+locationInfo.name+"，需切换至"+locationInfo.name+"吗？");
		dialog.setNegativeButton("不切换", new ClosePopupClickListener(this, dialog));
		dialog.setPositiveButton("切换", new LocationInfoClickListener(this, locationInfo, dialog));
		Main.getInstance().popupPage(dialog);
	}
	
	/**
	 * Restarts the goods feed from offset 0 with the given query. A dialog already showing is
	 * dismissed before a new one is shown. If a load is already running, no new thread starts: a
	 * next page on its way starts this refresh when it comes (GoodsLoadedCallback).
	 */
	public void refreshData(String returnQuery) {
		// The isFinishing check assumes the context is an Activity, and the cast fails otherwise.
		if (progressDialog != null && !((Activity)getContext()).isFinishing())
			progressDialog.dismiss();
		progressDialog = ProgressDialog.show(getContext(), "", "正在更新数据...", true, true);
		
		// Goods paging restarts at offset 0 with the new query, and the TT bar goes back to its
		// 1-pixel placeholder.
		goodsOffset = 0;
		this.returnQuery = returnQuery;
		hasMoreGoods = true;
		ttBar.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1)));
		if (!loadingMore) {
    		loadingMore = true;
			new Thread(new GoodsPreloadTask(this)).start();
		}
	}

	private Event.OnEventListener eventListener = new IndexEventListener(this);
	
	int goodsOffset = 0;
	/**
	 * Does nothing while a load runs or after the goods have run out. The offset advances before
	 * the thread starts, so the first call moves from 0 to 10 and asks for "10,10".
	 */
	final void loadMoreGoods() {
		if (!loadingMore && hasMoreGoods) {
    		loadingMore = true;
    		goodsOffset += pageSize;
    		loadingLayout.setVisibility(View.VISIBLE);
    		new Thread(new GoodsLoadTask(this)).start();
    	}
	}
	
	/**
	 * A popup appears only when AdvConfigure has ad info for "home". The loaded page gets it
	 * through callMethod("setAdvInfo").
	 */
	private void showAdvPopup() {
		AdvInfo advInfo = AdvConfigure.getAdvInfo("home");
		if (advInfo != null) {
			IPage advPage = PageLoader.loadPage(PageLoader.PAGE_ADSHOW, getContext());
			advPage.callMethod("setAdvInfo", advInfo);
			Main.getInstance().popupPage(advPage);
		}
	}
	private AbsListView.OnScrollListener scrollListener = new IndexPageScrollListener(this);
	/**
	 * The reader is kept in a field so onClose can stop the location request.
	 */
	private void getLongLat(){
		locationReader = new LocationReader();
		locationReader.getLocation(getContext(), new LocationResultListener(this));
	}
	
	/**
	 * With the cache, stored content shows at once; without it, an updating dialog is posted.
	 * Either way a refresh thread starts.
	 */
	public void updataData(boolean useCache) {
		if (useCache) { 
			loadCachedPage();
		} else { 
			mainHandler.post(new ShowUpdatingDialogTask(this));
		}
		new Thread(new IndexPageRefreshTask(this)).start();
	}
	
	/**
	 * The dark branch gives white text with one icon set. The light branch gives grey text with
	 * the icon set that initViews uses.
	 */
	void updateTheme(boolean darkTheme) {
		if (darkTheme) {
			locationNameView.setTextColor(Utils.createColorStateList(Color.WHITE, 0xffeeeeee));
			StateListDrawable arrowSld = Utils.newSelector(getContext(), 2130837886, 2130837884);
			locationArrow.setImageDrawable(arrowSld);
			scanButton.setButtonImage(2130837892, 2130837894);
		} else {
			locationNameView.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
			StateListDrawable arrowSld = Utils.newSelector(getContext(), 2130837885, 2130837883);
			locationArrow.setImageDrawable(arrowSld);
			scanButton.setButtonImage(2130837891, 2130837893);
		}
	}
	
	
	int lastScrollY = 0;
	static int sRequestCount = 0;

	private RefreshableView.RefreshListener refreshListener = new RefreshListener(this);
}

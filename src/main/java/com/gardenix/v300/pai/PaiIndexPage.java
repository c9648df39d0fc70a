/*
 * Builds a page with a title bar, a network bar, bottom navigation and a pull-to-refresh scroll
 * area that holds an image banner above a content panel, then fills it with data. The constructors
 * run initViews, which ends with updataData(true). That call binds cached banner and page data
 * from ServiceUtils at once on the calling thread, then starts a worker thread that fetches both
 * again. The worker fetches the banner and then the page data, one after the other, and posts each
 * UI change through a main-looper Handler. bindPageInfo picks a ModelIndex or CameraIndex content
 * view from the mid in the page data's mTongjiInfo, and a banner click opens the link of the
 * banner currently shown.
 */
package com.gardenix.v300.pai;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.ImgScrollerHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaiIndexPage extends BasePage{
	public static final String PID_INDEX_PAGE = "1220091";
	
	/**
	 * ptMid and ltMid are the two mid values bindPageInfo tells apart: ptMid selects ModelIndex,
	 * while ltMid, which also stands in for a null or empty mid, selects CameraIndex.
	 */
	private static String ptMid = "122PT02002";
	private static String ltMid = "122LT02004";
	
	private Context context;
	
	private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleText;
	
	ImageButton leftButton;
	ImageButton rightButton;
	
	LinearLayout locationLayout;
	TextView locationText;
	
	RefreshableView refreshView ;
	ImgScrollerHolder bannerHolder;
	
	private RelativeLayout contentLayout;
	
	private BottomNavigationBar bottomBar;
	
	/**
	 * Index of the banner on screen, updated by the ImgScrollerHolder switch listener and read by
	 * the click handler to choose which link to open.
	 */
	int bannerIndex;
	
	ProgressDialog progressDialog;
	
	/**
	 * mid of the view now attached to contentLayout; because it starts empty, the first successful
	 * bind always attaches a view.
	 */
	private String currentMid = "";
	private boolean isFirstLoad = true;
	
	/**
	 * Bound to the main looper so that work posted from the worker thread in updataData touches
	 * views only on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Assigned on the worker thread in getPaiBanner and on the main thread by loadCache and by the
	 * refreshBanner post; the click handler reads it on the main thread.
	 */
	ServiceUtils.BannerMoudleInfo bannerInfo;
	PageDataInfo.IndexPageInfo indexPageInfo;
	/**
	 * The ModelIndex or CameraIndex built by bindPageInfo, kept so that a later bind of the same
	 * kind reuses it.
	 */
	View contentView = null;
	
	StatusTips statusTips;
	
	@Override
	public boolean onBack() {
		return false;
	}
	
	@Override
	public void onClose() {
		bannerHolder.close();
	}
	
	public PaiIndexPage(Context context) {
		super(context);
		initViews(context);
	}
	
	public PaiIndexPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public PaiIndexPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Binds cached data without a network call, on the caller's thread, which is the UI thread
	 * when reached from the constructor. A non-empty cached banner list replaces bannerInfo and
	 * the carousel images, and the carousel plays only with two or more images, so a single banner
	 * stays still. Cached page data goes through bindPageInfo. The loading tip appears only when
	 * that cache exists but lacks mTongjiInfo; with no cached page data the tip stays hidden.
	 */
	private void loadCache() {
		ServiceUtils.BannerMoudleInfo bannerMoudleInfo = ServiceUtils.getPaiBannerInfoCache();
		if(bannerMoudleInfo != null){
			ArrayList<BannerInfo> bannerInfos = bannerMoudleInfo.mBannerInfos;
			if(bannerInfos != null && bannerInfos.size() > 0) {
				bannerInfo = bannerMoudleInfo;
				String[] imageUrls = new String[bannerInfos.size()];
				for(int i = 0; i < bannerInfos.size(); i++){
					imageUrls[i] = bannerInfos.get(i).imageUrl;
				}
				bannerHolder.setImages(imageUrls);
				if(bannerInfos.size() > 1){
					bannerHolder.play();
				}
				bannerHolder.invalidate();
				bannerHolder.setVisibility(View.VISIBLE);
			} else {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
		}
		
		PageDataInfo.IndexPageInfo pageInfo = ServiceUtils.getPaiIndexpageDataCache();
		if(pageInfo != null){
			boolean succ = bindPageInfo(pageInfo);
			// indexPageInfo keeps the cached data whether or not it bound.
			indexPageInfo = pageInfo;
			if(!succ){
				statusTips.showLoading();
			}
		}
	}
	
	/**
	 * Builds the whole view tree in code, then starts loading. Ids 1, 2 and 3 mark the title bar,
	 * network bar and bottom bar, so the refresh area can be placed between them with
	 * RelativeLayout rules; sizes pass through Utils.getRealPixel2.
	 */
	private void initViews(Context context) {
		this.context = context;
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout = new RelativeLayout(context);
		addView(rootLayout, lp);
		
		int h = Utils.getRealPixel2(100);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837778);
		rootLayout.addView(titleBar, lp);
		
		h = Utils.getRealPixel2(90);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		lp.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
		rootLayout.addView(networkMonitorBar, lp);
		networkMonitorBar.setId(2);
		
		
		h = Utils.getRealPixel2(102);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		rootLayout.addView(bottomBar, lp);
		bottomBar.setId(3);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A RelativeLayout keeps one anchor per rule, so BELOW 2 replaces BELOW 1. The area still
		// lands under the title bar, because the network bar (id 2) is itself placed below it.
		lp.addRule(RelativeLayout.BELOW, 1);
		lp.addRule(RelativeLayout.BELOW, 2);
		lp.addRule(RelativeLayout.ABOVE, 3);
		refreshView = new RefreshableView(context);
		rootLayout.addView(refreshView, lp);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			
			ScrollView scrollView = new ScrollView(context);
			scrollView.setFadingEdgeLength(0);
			scrollView.setVerticalScrollBarEnabled(false);
			refreshView.addView(scrollView, lp);
			refreshView.setBackgroundColor(0xffeeeeee);
			
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			RelativeLayout viewPagerLayout = new RelativeLayout(context);
			scrollView.addView(viewPagerLayout, lp);
			
			bannerHolder = new ImgScrollerHolder(context);
			bannerHolder.setRoundCover(false);
			// This id 1 only has to be unique within viewPagerLayout, where contentLayout's BELOW
			// 1 rule resolves it to the banner and not to the title bar.
			bannerHolder.setId(1);
			bannerHolder.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
			bannerHolder.setImageSwitchListener(new ImgScrollerHolder.ImageSwitchListener() {

				@Override
				public void onImageSwitch(int currentSelectedIndex) {
					bannerIndex = currentSelectedIndex;
				}
			});
			bannerHolder.setOnClickListener(clickListener);
			viewPagerLayout.addView(bannerHolder);
			
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.BELOW, 1);
			lp.topMargin = Utils.getRealPixel2(20);
			lp.bottomMargin = Utils.getRealPixel2(20);
			contentLayout = new RelativeLayout(context);
			viewPagerLayout.addView(contentLayout, lp);
		
		}
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff000000);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setText("外拍活动");
		titleBar.addView(titleText, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.RIGHT_OF, 9);
		lp.leftMargin = Utils.getRealPixel2(30);
		locationLayout = new LinearLayout(context);
		locationLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.addView(locationLayout, lp);
		locationLayout.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		locationText = new TextView(context);
		// The location label is read once here from Configure; nothing in this class updates it
		// later.
		locationText.setText(Configure.getLocationName());
		locationText.setSingleLine();
		locationText.setEllipsize(TextUtils.TruncateAt.END);
		locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationText.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
		locationLayout.addView(locationText, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = Utils.getRealPixel2(10);
		ImageView img = new ImageView(context);
		img.setImageDrawable(Utils.newSelector(context, 2130837954, 2130837953));
		locationLayout.addView(img, llp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout rightBtnLayout = new RelativeLayout(context);
		titleBar.addView(rightBtnLayout, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = Utils.getRealPixel2(5);
		rightButton = new ImageButton(context);
		rightButton.setId(4);
		rightButton.setButtonImage(2130837970, 2130837971);
		rightBtnLayout.addView(rightButton, lp);
		rightButton.setOnClickListener(clickListener);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, 4);
		lp.rightMargin = Utils.getRealPixel2(2);
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(2130837972, 2130837973);
		rightBtnLayout.addView(leftButton, lp);
		leftButton.setOnClickListener(clickListener);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips =  new StatusTips(context);
		// Added to the page itself rather than to rootLayout, so it centers over the whole page;
		// it starts hidden and is hidden again after each index-page fetch.
		addView(statusTips, lp);
		statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });
		
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				// Retry skips the cache and only refetches.
				updataData(false);
			}
		});
		
		// Must come last, because loadCache writes to bannerHolder, contentLayout and statusTips,
		// which exist only after the lines above.
		updataData(true);
	}
	
	/**
	 * Returns false and changes nothing when pageInfo or its mTongjiInfo is null; otherwise it
	 * returns true. The current content view is reused when it is already the right type, and it
	 * is re-attached only when mid differs from currentMid. Example: the cache binds ptMid and
	 * attaches a ModelIndex; the network then returns ltMid, so a new CameraIndex is built and
	 * swapped into contentLayout. A mid matching neither constant keeps the current view, or
	 * builds a CameraIndex if there is none yet.
	 */
	private boolean bindPageInfo(PageDataInfo.IndexPageInfo pageInfo){
		boolean succ = true;
		if(pageInfo != null && pageInfo.mTongjiInfo != null){
			String mid = pageInfo.mTongjiInfo.mid; // 从Json数据中拿服务器传过来的ID进行匹配.
			if(mid == null || mid.length() <= 0){
				mid = ltMid;
			}
			if(mid.equals(ptMid)){
				ModelIndex modelIndex;
				if(contentView != null && contentView instanceof ModelIndex){
					modelIndex = (ModelIndex)contentView;
				} else {
					modelIndex = new ModelIndex(context);
				}
				modelIndex.setPageInfo(pageInfo);
				contentView = modelIndex;
			} else if(mid.equals(ltMid)) {
				CameraIndex cameraIndex;
				if(contentView != null && contentView instanceof CameraIndex){
					cameraIndex = (CameraIndex)contentView;
				} else {
					cameraIndex = new CameraIndex(context);
				}
				cameraIndex.setPageInfo(pageInfo);
				contentView = cameraIndex;
			} 
			
			if(contentView == null){
				contentView = new CameraIndex(context);
				((CameraIndex)contentView).setPageInfo(pageInfo);
			}	
			
			if(!currentMid.equals(mid)){
				currentMid = mid;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				contentLayout.removeAllViews();
				contentLayout.addView(contentView, lp);
			}
		} else {
			succ = false;
		}
		return succ;
	}
	
	/**
	 * Runs on the worker thread: it makes the blocking banner fetch, then posts the image update
	 * to the main thread. Returns false only when the fetch yields null. An empty or missing list
	 * returns true and leaves the current banner as it is. Unlike loadCache, it does not change
	 * the banner's visibility.
	 */
	final boolean refreshBanner(){
		boolean succ = true;
		final ServiceUtils.BannerMoudleInfo bannerMoudleInfo = getPaiBanner();
		if(bannerMoudleInfo != null){
			final ArrayList<BannerInfo> bannerInfos = bannerMoudleInfo.mBannerInfos;
			if(bannerInfos != null && bannerInfos.size() > 0){
				// The locals are final so that this posted Runnable can capture them.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						bannerInfo = bannerMoudleInfo;
						String[] imageUrls = new String[bannerInfos.size()];
						for(int i = 0; i < bannerInfos.size(); i++){
							imageUrls[i] = bannerInfos.get(i).imageUrl;
						}
						bannerHolder.setImages(imageUrls);
						if(bannerInfos.size() > 1){
							bannerHolder.play();
						}
					}
				});
			} else {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
		} else {
			succ = false;
		}
		
		return succ;
	}
	
	/**
	 * Runs on the worker thread after refreshBanner. The bind and the hiding of statusTips are
	 * posted whatever the result, so a null fetch still hides the tip, while bindPageInfo returns
	 * false without touching the content. The return value only reports whether data arrived.
	 */
	final boolean refreshIndexPage(){
		boolean succ = true;
		final PageDataInfo.IndexPageInfo pageInfo = getIndexPage();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				bindPageInfo(pageInfo);
				statusTips.setVisibility(View.GONE);
			}
		});
		
		succ = pageInfo != null;
		
		return succ;
	}
	
	/**
	 * Adds location_id and user_id only when Configure.getConfigInfo(false) is non-null; otherwise
	 * the request is sent with an empty JSON object. A JSONException is printed and the fetch
	 * still runs with whatever was already put. The result is also stored in bannerInfo, on the
	 * calling thread.
	 */
	private ServiceUtils.BannerMoudleInfo getPaiBanner(){
		JSONObject params = new JSONObject();
		try {
			if(Configure.getConfigInfo(false) != null){
				params.put("location_id", Configure.getLocationId());
				params.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		bannerInfo = ServiceUtils.getPaiBannerInfo(params);
		if(isFirstLoad){
			isFirstLoad = false;
		}
		
		return bannerInfo;
	}
	
	/**
	 * Always adds location_id and user_id, and blocks the calling thread; updataData calls it from
	 * its worker thread.
	 */
	public PageDataInfo.IndexPageInfo getIndexPage() {
		JSONObject params = new JSONObject();
		try {
			params.put("location_id", Configure.getLocationId());
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getPaiIndexPage(params);
	}
	
	/**
	 * Pull-to-refresh skips the cache, just like retry.
	 */
	private RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() { // 刷新监听
		@Override
		public void onRefresh(RefreshableView view) {
			updataData(false);
		}
	};
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Banner clicks are checked against the list in bannerInfo: with three banners, a
			// bannerIndex of 3 or -1 returns early, and a banner with a null link is ignored.
			if(v == bannerHolder){
				if(bannerInfo == null || bannerInfo.mBannerInfos == null || bannerIndex < 0 || bannerIndex >= bannerInfo.mBannerInfos.size()){
					return;
				}
				
				BannerInfo bannerInfo = PaiIndexPage.this.bannerInfo.mBannerInfos.get(bannerIndex);
				
				if(bannerInfo.link != null)
					Main.getInstance().openLink(bannerInfo.link);
			} else if(v == locationLayout){
				Utils.hideInputMethod(PaiIndexPage.this);
			} else if(v == rightButton){
				Utils.hideInputMethod(PaiIndexPage.this);
			}
		}
	};
	
	/**
	 * When isNeedCache is true, cached data is first bound synchronously on the calling thread.
	 * Either way, a new worker thread then fetches fresh data, and each call starts its own
	 * thread.
	 */
	public void updataData(boolean isNeedCache) {
		if(isNeedCache){
			loadCache();
		} else {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
		
		// banner and index page are fetched off the main thread
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Banner first, then page data; each call blocks on its own fetch and posts its
				// own UI update.
				refreshBanner();
				refreshIndexPage();
			}
		});
		thread.start();
	}
}

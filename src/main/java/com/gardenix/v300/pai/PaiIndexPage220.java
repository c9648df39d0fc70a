/*
 * Builds a closable page with a title bar holding a back button, a network bar, and a
 * pull-to-refresh scroll area with an image carousel above a content panel. The constructors run
 * initViews, which binds cached banner and page data at once. A worker thread then fetches both
 * again and posts updates through a main-looper Handler. bindPageInfo picks a ModelIndex or
 * CameraIndex from the mid in mTongjiInfo. Banner clicks open the link of the banner on screen,
 * and the back button closes the page.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class PaiIndexPage220 extends BasePage{
	public static final String PID_INDEX_PAGE = "1220096";
	
	/**
	 * ptMid selects ModelIndex and ltMid selects CameraIndex; ltMid also stands in for a null or
	 * empty mid.
	 */
	private static String ptMid = "122PT02002";
	private static String ltMid = "122LT02004";
	
	private Context context;
	
	private RelativeLayout rootLayout;
	private RelativeLayout titleBar;
	private TextView titleText;
	ImageButton backButton;
	
	RefreshableView refreshView ;
	ImgScrollerHolder bannerHolder;
	
	private RelativeLayout contentLayout;
	
	/**
	 * Set by the carousel's switch listener and used by the click handler to pick the banner whose
	 * link opens.
	 */
	int bannerIndex;
	
	ProgressDialog progressDialog;
	
	/**
	 * Starts empty so that the first successful bind always attaches its view to contentLayout.
	 */
	private String currentMid = "";
	private boolean isFirstLoad = true;
	
	/**
	 * Posts from the worker thread run on the UI thread through this handler.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Written on the worker thread in getPaiBanner and on the main thread by loadCache and the
	 * refreshBanner post; clicks read it on the main thread.
	 */
	ServiceUtils.BannerMoudleInfo bannerInfo;
	PageDataInfo.IndexPageInfo indexPageInfo;
	/**
	 * Kept so that a later bind of the same kind updates this view instead of building another.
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
	
	public PaiIndexPage220(Context context) {
		super(context);
		initViews(context);
	}
	
	public PaiIndexPage220(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public PaiIndexPage220(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Binds cached data on the calling thread with no network call. A non-empty banner list
	 * replaces the carousel images and plays only when there are at least two. Cached page data
	 * goes through bindPageInfo, and the loading tip is shown only if that data lacks mTongjiInfo.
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
			indexPageInfo = pageInfo;
			if(!succ){
				statusTips.showLoading();
			}
		}
	}
	
	/**
	 * Builds the view tree in code and starts loading. Ids 1 and 2 on the title bar and network
	 * bar anchor the refresh area's layout rules.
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
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837701, 2130837700);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton,lp);
		
		h = Utils.getRealPixel2(90);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
		lp.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
		rootLayout.addView(networkMonitorBar, lp);
		networkMonitorBar.setId(2);
				
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);
		// Only one BELOW anchor is kept, so this replaces BELOW 1; the network bar already sits
		// under the title bar.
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
			// Scoped to viewPagerLayout, so contentLayout's BELOW 1 places it under the banner.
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
			
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips =  new StatusTips(context);
		// Centered over the whole page, hidden at first, and hidden again after each index-page
		// fetch.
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
				updataData(false);
			}
		});
		
		// Runs last because loadCache needs bannerHolder, contentLayout and statusTips to exist.
		updataData(true);
	}
	
	/**
	 * Returns false, leaving the content unchanged, when pageInfo or mTongjiInfo is null. A
	 * matching existing view is reused and refreshed, and contentLayout is rebuilt only when mid
	 * changes. Example: a cached ltMid attaches a CameraIndex; a fetched ptMid then builds a
	 * ModelIndex and swaps it in. An unrecognised mid keeps the current view, or builds a
	 * CameraIndex if none exists.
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
	 * Blocking banner fetch on the worker thread; the carousel update is posted to the main
	 * thread. Returns false only for a null result, and an empty list changes nothing.
	 */
	final boolean refreshBanner(){
		boolean succ = true;
		final ServiceUtils.BannerMoudleInfo bannerMoudleInfo = getPaiBanner();
		if(bannerMoudleInfo != null){
			final ArrayList<BannerInfo> bannerInfos = bannerMoudleInfo.mBannerInfos;
			if(bannerInfos != null && bannerInfos.size() > 0){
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
	 * Posts the bind and the hiding of statusTips even when the fetch returns null, in which case
	 * bindPageInfo leaves the content alone; the return value reports whether data arrived.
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
	 * The location and user ids are sent only when Configure.getConfigInfo(false) is non-null;
	 * otherwise the params object stays empty. The result is also stored in bannerInfo.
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
	 * Blocks the calling thread, with both ids always present; it is called from the worker
	 * thread.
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
	
	private RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() { // 刷新监听
		@Override
		public void onRefresh(RefreshableView view) {
			updataData(false);
		}
	};
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == bannerHolder){
				// Out-of-range indexes return early; with two banners, bannerIndex 2 opens
				// nothing, and neither does a null link.
				if(bannerInfo == null || bannerInfo.mBannerInfos == null || bannerIndex < 0 || bannerIndex >= bannerInfo.mBannerInfos.size()){
					return;
				}
				
				BannerInfo bannerInfo = PaiIndexPage220.this.bannerInfo.mBannerInfos.get(bannerIndex);
				
				if(bannerInfo.link != null)
					Main.getInstance().openLink(bannerInfo.link);
			} else if(v == backButton){
				// Back is the only view besides the banner that this listener reacts to.
				closePage();
			}
		}
	};
	
	/**
	 * With isNeedCache true, cached data binds first on the calling thread; every call then starts
	 * a new worker thread for fresh data.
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
				// Sequential: the banner fetch finishes before the page-data fetch starts.
				refreshBanner();
				refreshIndexPage();
			}
		});
		thread.start();
	}
}

/*
 * Builds the home screen. It has a header with a location picker and role buttons, a network bar,
 * a pull-to-refresh scroll area holding a banner carousel and a role-specific index view, and a
 * bottom navigation bar. Content comes from the cache first, when the cached mid suits the login
 * role, and then from the server on worker threads. Fetched results are posted back to the main
 * thread, where they are applied to views. The mid of the index data picks which of ModelIndex,
 * CameraIndex or CameraIndex220 is shown, and in most cases it also sets the login role in
 * Configure.
 */
package com.gardenix.v300.hot;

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
import com.gardenix.Yue.R;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.mine.RefreshableView.RefreshListener;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.BannerMoudleInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPage extends BasePage{
	/**
	 * Each mid below selects one index view in showIndexPage; a null or empty mid is treated as
	 * MID_CAMERA_INDEX_220.
	 */
	private static String MID_MODEL_INDEX = "122PT02002";
	private static String MID_CAMERA_INDEX = "122PT02003";
	private static String MID_CAMERA_INDEX_220 = "122PT02005";
    /**
     * Page id sent with the banner-switch and page-view messages through Utils.
     */
    public static final String PID_INDEX_PAGE = "1220021";
	private RelativeLayout mContentLayout;
    private RelativeLayout headerLayout;
    private ImageView logoView;
    ImageButton rightButton;
    ImageButton leftButton;
    LinearLayout locationLayout;
    TextView locationText;
    private BottomNavigationBar bottomBar;
    private RelativeLayout pageContainer;
    private Context mContext;
    RefreshableView refreshableView;
    
    StatusTips statusTips;

    ImgScrollerHolder bannerHolder;
    BannerMoudleInfo bannerInfo;
    IndexPageInfo indexPageInfo;
    /**
     * Mid of the view now attached to pageContainer; it starts empty, so the first successful
     * showIndexPage always attaches its view.
     */
    private String currentMid = "";
    private boolean firstBannerLoad = true;
    
    int loadState;
    /**
     * Worker threads post all their view changes here, since views may only be touched on the main
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    ProgressDialog progressDialog;
    /**
     * Read by updataData to decide whether cached data is shown first; initRoleFromCache may clear
     * it, and it stays true when no cached page exists.
     */
    boolean useCache = true;
    OnEventListener eventListener = new OnEventListener() {
		@Override
		public void onEvent(EventId eventId, Object[] params) {
			// Only the page-added notice concerns this page, and no EventId reports one, so every
			// event is ignored.
		}
	};
    /**
     * The index view held in pageContainer; showIndexPage reuses it when the next mid needs the
     * same class, so its state survives refreshes.
     */
    IPage currentPage = null;
    
	/**
	 * Every constructor runs initRoleFromCache before initViews, because initViews ends with
	 * updataData(true), which reads useCache.
	 */
	public IndexPage(Context context) {
		super(context);
		initRoleFromCache();
		initViews(context);
	}
	
	public IndexPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRoleFromCache();
		initViews(context);
	}

	public IndexPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRoleFromCache();
		initViews(context);
	}
	
	/**
	 * Compares the cached page's mid with the login role to set useCache, then aligns the stored
	 * role with that mid. Example: a user logged in as ROLE_CAMERAMAN with a cached
	 * MID_MODEL_INDEX gets useCache false, yet the role is still set to ROLE_MODEL below. A
	 * logged-in user with a null role leaves useCache unchanged. With no cache or no mTongjiInfo,
	 * nothing changes.
	 */
	private void initRoleFromCache(){
		IndexPageInfo pageInfo = ServiceUtils.getIndexpageDataCache();
		if(pageInfo != null && pageInfo.mTongjiInfo != null){
			// This local shadows the field currentMid, which is left untouched here.
			String currentMid = pageInfo.mTongjiInfo.mid;
			if(currentMid == null || currentMid.length() <= 0){
				currentMid = MID_CAMERA_INDEX_220;
			}
			// The cached page is only used when it matches the current role
			if(Configure.isLogin()){
				String role = Configure.getLoginRole();
				if(role != null){
					if(role.equals(MQTTChatUser.ROLE_CAMERAMAN)){
						if(currentMid.equals(MID_MODEL_INDEX))
							useCache = false;
						else 
							useCache = true;
					}else
						if(currentMid.equals(MID_MODEL_INDEX))
							useCache = true;
						else 
							useCache = false;
				}
			}else {
				// Visitors use the cache for any mid except MID_MODEL_INDEX.
				if(currentMid.equals(MID_MODEL_INDEX))
				useCache = false;
				else
					useCache = true;
			}
			
			// MID_CAMERA_INDEX matches neither branch, so the stored role stays as it was.
			if(currentMid.equals(MID_MODEL_INDEX)){
				Configure.setLoginRole(MQTTChatUser.ROLE_MODEL);
			}else if(currentMid.equals(MID_CAMERA_INDEX_220)){
				Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
			}
		}
	}

	private void initViews(Context context){
		mContext = context;
		
		RelativeLayout.LayoutParams lp;
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mContentLayout =  new RelativeLayout(context);
		addView(mContentLayout, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerLayout = new RelativeLayout(context);
		// Ids only need to be unique among siblings of one RelativeLayout, which lets bannerHolder
		// reuse 1 inside a different parent.
		headerLayout.setId(1);
		headerLayout.setBackgroundResource(R.drawable.topbar_bg);
		mContentLayout.addView(headerLayout, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
		NetworkMonitorBar net = new NetworkMonitorBar(context);
		mContentLayout.addView(net, lp);
		net.setId(2);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		mContentLayout.addView(bottomBar, lp);
		bottomBar.setId(3);
		BottomNavigationBar.switchTo(3);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
		// A second addRule with the same verb replaces the first, so only BELOW net applies; net
		// itself sits below the header.
		lp.addRule(RelativeLayout.BELOW, net.getId());
		lp.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		// These are starting margins only; showIndexPage later sets them to 10 or 0 depending on
		// the index view shown.
		lp.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
		refreshableView = new RefreshableView(context);
		mContentLayout.addView(refreshableView, lp);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		refreshableView.addView(scrollView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout scrollContentLayout = new RelativeLayout(context);
		scrollView.addView(scrollContentLayout, lp);
		
		bannerHolder = new ImgScrollerHolder(context);
		bannerHolder.setId(1);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		bannerHolder.setLayoutParams(lp);
		bannerHolder.setImageSwitchListener(new ImgScrollerHolder.ImageSwitchListener() {
			@Override
			public void onImageSwitch(int index) {
				// A message is logged only when the switched-to index lies within the loaded
				// banner list; it is posted so that it runs on the main thread.
				if(bannerInfo != null && bannerInfo.mBannerInfos != null && index >= 0 && index < bannerInfo.mBannerInfos.size()){
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							Utils.addPageMessage(PID_INDEX_PAGE, "openbanner", "banner", false);
						}
					});
				}
			}
		});
		bannerHolder.setOnClickListener(clickListener);
		scrollContentLayout.addView(bannerHolder);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The index view container sits under the 300-unit banner inside the scrolling content.
        lp.addRule(RelativeLayout.BELOW, bannerHolder.getId());
		pageContainer = new RelativeLayout(context);
		scrollContentLayout.addView(pageContainer, lp);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.common_topbar_logo);
		headerLayout.addView(logoView, lp);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.RIGHT_OF, 9);
        lp.leftMargin = Utils.getRealPixel2(30);
		locationLayout = new LinearLayout(context);
		locationLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.addView(locationLayout, lp);
		locationLayout.setOnClickListener(clickListener);

		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		locationText = new TextView(context);
		locationText.setText(Configure.getLocationName());
		locationText.setSingleLine();
		locationText.setEllipsize(TextUtils.TruncateAt.END);
		locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationText.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
		locationLayout.addView(locationText, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = Utils.getRealPixel2(10);
		ImageView indicatorImg = new ImageView(context);
		indicatorImg.setImageDrawable(Utils.newSelector(context, R.drawable.topbar_select_down_arrow_0, R.drawable.topbar_select_down_arrow_1));
		locationLayout.addView(indicatorImg, llp);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout buttonGroupLayout = new RelativeLayout(context);
		headerLayout.addView(buttonGroupLayout, lp);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton = new ImageButton(context);
		rightButton.setId(4);
		rightButton.setButtonImage(R.drawable.topbar_rightbutten_0, R.drawable.topbar_rightbutten_1);
		buttonGroupLayout.addView(rightButton, lp);
		rightButton.setOnClickListener(clickListener);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, rightButton.getId());
        lp.rightMargin = Utils.getRealPixel2(2);
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(R.drawable.topbar_leftbutten_0, R.drawable.topbar_leftbutten_1);
		buttonGroupLayout.addView(leftButton, lp);
		leftButton.setOnClickListener(clickListener);
		// Hidden until a MID_MODEL_INDEX page is shown; the CameraIndex220 branch hides it again,
		// and the CameraIndex branch leaves it as it is.
		leftButton.setVisibility(View.GONE);
		
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Added to the page root rather than the scroll content, so loading and error tips stay
		// centred over the whole page.
		addView(statusTips, lp);
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				// A retry skips the cache and goes to the server.
				updataData(false);
			}
		});
		// Runs last because loading cached data touches bannerHolder, statusTips and
		// refreshableView, which all exist by this point.
		updataData(true);

		// Registered here and removed again in onClose.
		Event.addListener(eventListener);
	}

	/**
	 * Must run on the main thread because it changes views. A null info or null mTongjiInfo
	 * returns false with nothing changed. An unrecognized mid keeps the previous currentPage and
	 * returns true only if such a page exists.
	 */
	private boolean showIndexPage(IndexPageInfo indexPageInfo){
		boolean ret = false;
		if(indexPageInfo != null && indexPageInfo.mTongjiInfo != null){
			String mid = indexPageInfo.mTongjiInfo.mid;
			if(mid == null || mid.length() <= 0){
				mid = MID_CAMERA_INDEX_220;
			}
			
			RelativeLayout.LayoutParams lp;
			if(mid.equals(MID_MODEL_INDEX)){
				Configure.setLoginRole(MQTTChatUser.ROLE_MODEL);
				bannerHolder.setRoundCover(true);

				lp = (RelativeLayout.LayoutParams) refreshableView.getLayoutParams();
				lp.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
				refreshableView.setLayoutParams(lp);
				leftButton.setVisibility(View.VISIBLE);
				ModelIndex pageView = null;
				if(currentPage != null && currentPage instanceof ModelIndex)
					pageView = (ModelIndex)currentPage;
				else
					pageView = new ModelIndex(mContext);
				// The current view is reused only when it already is a ModelIndex; any other page
				// is replaced by a new instance.
				pageView.setPageInfo(indexPageInfo);
				currentPage = pageView;
			}else if(mid.equals(MID_CAMERA_INDEX)){
				bannerHolder.setRoundCover(true);

				lp = (RelativeLayout.LayoutParams) refreshableView.getLayoutParams();
				lp.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
				refreshableView.setLayoutParams(lp);
				CameraIndex pageView = null;
				if(currentPage != null && currentPage instanceof CameraIndex)
					pageView = (CameraIndex)currentPage;
				else
					pageView = new CameraIndex(mContext);
				pageView.setPageInfo(indexPageInfo);
				currentPage = pageView;
			}else if(mid.equals(MID_CAMERA_INDEX_220)){
				// In the 220 layout the banner has no round cover and the refresh area has no
				// margins.
				bannerHolder.setRoundCover(false);
				lp = (RelativeLayout.LayoutParams) refreshableView.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				refreshableView.setLayoutParams(lp);
				
				Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
				leftButton.setVisibility(View.GONE);
				CameraIndex220 pageView = null;
				if(currentPage != null && currentPage instanceof CameraIndex220)
					pageView = (CameraIndex220)currentPage;
				else
					pageView = new CameraIndex220(mContext);
				pageView.setPageInfo(indexPageInfo);
				currentPage = pageView;
			}
			// Refreshed after the role may have changed above.
			bottomBar.refresh();
			if(currentPage != null){
				ret = true;
				// The container is rebuilt only when the mid changes; a refresh with the same mid
				// just feeds new data to the existing view through setPageInfo.
				if(!currentMid.equals(mid)){
					currentMid = mid;
					lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					pageContainer.removeAllViews();
					pageContainer.addView((View)currentPage, lp);
				}
			}
		}
		return ret;
	}
	
	
	/**
	 * Runs on the calling thread, which is the main thread when reached from the constructor.
	 * Banners are applied only when the cached list is non-empty. The cached index page is stored
	 * in indexPageInfo even when showIndexPage fails, and in that case the loading tip appears.
	 */
	private void loadCachedData(){
		BannerMoudleInfo bannerInfo = ServiceUtils.getBannerInfoCache();
		if(bannerInfo != null && bannerInfo.mBannerInfos != null && bannerInfo.mBannerInfos.size() > 0){
			this.bannerInfo = bannerInfo;
			String[] imgUrls = new String[bannerInfo.mBannerInfos.size()];
			for(int i = 0; i < bannerInfo.mBannerInfos.size(); ++i){
				BannerInfo info = bannerInfo.mBannerInfos.get(i);
				imgUrls[i] = info.imageUrl;
			}
			bannerHolder.setImages(imgUrls);
			// Autoplay starts only with two or more images; a single banner stays still.
			if(bannerInfo.mBannerInfos.size() > 1) {
				bannerHolder.play();
			}
			bannerHolder.invalidate();
		}
		
		IndexPageInfo pageInfo = ServiceUtils.getIndexpageDataCache();
		if(pageInfo != null){
			boolean suc = showIndexPage(pageInfo);
			indexPageInfo = pageInfo;
			if(!suc){
				statusTips.showLoading();
			}
		}
	}
	
	/**
	 * Called on worker threads: it fetches over the network, then posts the image update to the
	 * main thread. It returns true for any non-null response, even one with an empty list, which
	 * leaves the carousel as it was.
	 */
	final boolean refreshHotBanner(){
		BannerMoudleInfo info = getHotBanner();
		if(info != null && info.mBannerInfos != null && info.mBannerInfos.size() > 0){
			final BannerMoudleInfo bannerInfo = info;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				
				@Override
				public void run() {
					IndexPage.this.bannerInfo = bannerInfo;
					
					String[] imgUrls = new String[bannerInfo.mBannerInfos.size()];
					for(int i = 0; i < bannerInfo.mBannerInfos.size(); ++i){
						BannerInfo info = bannerInfo.mBannerInfos.get(i);
						imgUrls[i] = info.imageUrl;
					}
					bannerHolder.setImages(imgUrls);
					if(bannerInfo.mBannerInfos.size() > 1) {
						bannerHolder.play();
					}
					bannerHolder.invalidate();
				};
			});
		}
		return info != null;
	}

	/**
	 * Called on worker threads, and it always posts a main-thread update. A fresh result replaces
	 * indexPageInfo, while a null fetch shows the previous indexPageInfo again, so the error tip
	 * appears only when no data exists at all. Returns whether the fetch produced data.
	 */
	final boolean refreshIndexPage(){
		final IndexPageInfo info = getIndexPage();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				if(info != null){
					indexPageInfo = info;
					if(!showIndexPage(info))
						statusTips.showError();
				}else{
					if(!showIndexPage(indexPageInfo))
						statusTips.showError();
				}
			}
		});
		return info != null;
	}
	
	/**
	 * A blocking network call. The location and user ids are sent only when Configure has config
	 * info; otherwise an empty JSON object goes out. The result is written straight into the
	 * bannerInfo field on the calling thread, and updataData reads it afterwards.
	 */
	private BannerMoudleInfo getHotBanner(){
		JSONObject jsonObject = new JSONObject();
		try {
			if(Configure.getConfigInfo(false) != null){
				jsonObject.put("location_id", Configure.getLocationId());
				jsonObject.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bannerInfo = ServiceUtils.getBannerInfo(jsonObject);
		if(firstBannerLoad){
			firstBannerLoad = false;
		}
		return bannerInfo;
	}
	
    /**
     * A blocking network call. On a JSONException the trace is printed and the request still goes
     * out with whatever fields were added.
     */
    public IndexPageInfo getIndexPage(){
    	IndexPageInfo ret = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("location_id", Configure.getLocationId());
			jsonObject.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ret = ServiceUtils.getIndexPage(jsonObject);
    	return ret;
    }
    
    
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			IPage iPage;
			// Opens the link of the banner now on screen, after checking the holder's index
			// against the loaded list.
			if(v == bannerHolder){
				if(bannerInfo != null && bannerInfo.mBannerInfos != null && bannerInfo.mBannerInfos.size() > 0){
					int index = bannerHolder.getCurrentIndex();
					if(index >=0 && index < bannerInfo.mBannerInfos.size()){
						BannerInfo info = bannerInfo.mBannerInfos.get(index);
						Main.getInstance().openLink(info.link);
					}
				}
			}else if(v == leftButton){
				// Switches to the model role and refetches from the server, because
				// updataData(false) bypasses the cache.
				Utils.switchRoleStat230("111.0.1");
				Utils.addMidMessage(MID_MODEL_INDEX, "insertsqlite", null, false);
				Configure.setLoginRole(MQTTChatUser.ROLE_MODEL);
				updataData(false);
			}else if(v == rightButton){
				// Does the same as the left button, but for the cameraman role and the 220 mid.
				Utils.switchRoleStat230("111.0.2");
				Utils.addMidMessage(MID_CAMERA_INDEX_220, "insertsqlite", null, false);
				Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
				updataData(false);
			}else if(v == locationLayout){
				final LocationPage locationPage = new LocationPage(getContext());
				Main.getInstance().popupPage(locationPage);
				// Captured before the choice, so only a real change of city triggers a refetch;
				// picking the same city just saves and closes.
				final String lastLocationId = Configure.getLocationId();
				locationPage.setOnChooseCityListener(new LocationPage.OnChooseCityListener() {
					@Override
					public void OnChooseCity(ServiceUtils.LocationInfo location) {
						if(location != null){
							Configure.setLocationId(location.LocationId);
							Configure.setLocationName(location.name);
							Configure.saveConfig(getContext());
							locationText.setText(Configure.getLocationName());
							if(!Configure.getLocationId().equals(lastLocationId))
								updataData(false);
						}
						// The popup closes whether or not a location was chosen.
						Main.getInstance().closePopupPage(locationPage);
					}
				});
			}
		}
	};
	
	private RefreshListener refreshListener = new RefreshListener() {
		@Override
		public void onRefresh(final RefreshableView refreshableView) {
			// Both fetches block, so they run in order on a new thread. finishRefresh is posted
			// after the banner and index posts, and the main looper runs posts in order, so the
			// refresh indicator stops only after both updates are applied.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						refreshHotBanner();
						refreshIndexPage();
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								refreshableView.finishRefresh(true);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	};

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		super.onClose();
		if(currentPage != null)
			currentPage.onClose();
		bannerHolder.close();
		Event.removeListener(eventListener);
	}

	/**
	 * With fromlocal and useCache, cached data is shown at once. Otherwise a visitor gets the
	 * cached visitor index, posted to the main thread, while a logged-in user waits for the
	 * server. In every case a worker thread then fetches the banners and the index page. Example:
	 * updataData(true) from the constructor with useCache true shows the cache first, then the
	 * server data replaces it.
	 */
	public void updataData(boolean fromlocal){
		if(fromlocal && useCache){
			loadCachedData();
		}else{
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(!Configure.isLogin()){
						boolean suc = showIndexPage((IndexPageInfo)ServiceUtils.parseCachedApiResult(Utils.VISITOR_INDEX_INTERFACE));
						if(!suc){
							statusTips.showLoading();
						}
					}
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read before the fetch because getHotBanner overwrites bannerInfo; only on a
				// first load does the banner result decide between the error tip and a hidden tip.
				final boolean isFirst = (bannerInfo == null);
				boolean result = refreshHotBanner();
				if(isFirst){
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(bannerInfo == null)
								statusTips.showError();
							else
								statusTips.hide();
						}
					});
				}
				// refreshIndexPage is always called, so the index page is re-fetched even when the
				// banner request returns null; in that case the "show" page view is not logged.
				result = refreshIndexPage() && result;
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// This post is queued after the one made inside refreshIndexPage, so
						// indexPageInfo here already holds the fresh or the earlier data.
						if(indexPageInfo == null){
							statusTips.showError();
						}else
							statusTips.hide();
					}
				});
				if(result){
					mainHandler.post(new Runnable() {
						
						@Override
						public void run() {
							Utils.addPageViewMessage(PID_INDEX_PAGE, "show");
						}
					});
				}
			}
		}).start();
	}
}

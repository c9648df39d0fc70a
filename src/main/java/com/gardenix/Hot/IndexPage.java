/*
 * Builds the home tab: a top bar with location text and two buttons, a network bar, a
 * pull-to-refresh scroll area with a banner carousel above one content page, and a bottom
 * navigation bar. Data is shown from cache first, then fetched through ServiceUtils on a
 * background thread. bindIndexPage chooses the content page from the IndexPageInfo's mid and
 * reuses the existing ModelIndex or CameraIndex view when the type matches. Worker threads write
 * bannerInfo and post all view work to the main looper, where results are saved back to cache.
 * Global events are observed from construction until onClose.
 */
package com.gardenix.Hot;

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

import cn.garmevio.ServiceUtils.BannerInfo;
import cn.garmevio.ServiceUtils.PageDataInfo.IndexPageInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.ServiceUtils.ServiceUtils.BannerMoudleInfo;

import com.gardenix.Mine.RefreshableView;
import com.gardenix.Mine.RefreshableView.RefreshListener;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Event;
import com.gardenix.Yue.Event.OnEventListener;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPage extends BasePage{
	
	/**
	 * Kept so bindIndexPage can construct ModelIndex or CameraIndex with the same context as this
	 * page.
	 */
	private Context context;
	StatusTips statusTips;
	private RelativeLayout contentLayout;
	private RelativeLayout topBar;
	private RelativeLayout pageContainer;
	ImageButton leftButton;
	ImageButton rightButton;
	LinearLayout locationLayout;
	private ImageView locationIcon;
	TextView locationText;
	private BottomNavigationBar bottomNavigationBar;
	RefreshableView refreshableView;
	/**
	 * mid of the page now attached to pageContainer; because it starts empty, the first successful
	 * bind always attaches its page.
	 */
	private String currentMid = "";
	private boolean firstLoad = true;
	ImgScrollerHolder bannerView;
	/**
	 * Index of the banner image currently shown, updated from the carousel's switch callback.
	 */
	int bannerIndex;
	/**
	 * Main-thread handler; worker threads post through it so view changes and cache saves run on
	 * the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Last index data that bound successfully or came from cache; it is rebound when the status
	 * overlay hides and written to cache after each load.
	 */
	IndexPageInfo indexPageInfo;
	/**
	 * Written by getHotBanner on a worker thread and by loadCachedData; the main-thread save step
	 * reads it after the worker has finished posting.
	 */
	BannerMoudleInfo bannerInfo;
	
	/** The page currently shown below the banner (ModelIndex or CameraIndex). */
	View currentPage = null;
	
	/**
	 * Reacts to app-wide events registered in initViews and removed in onClose; each handled event
	 * only touches the content page when that page is a ModelIndex.
	 */
	OnEventListener eventListener = new OnEventListener() {
		@Override
		public void onEvent(int eventId, Object event) {
			switch (eventId) {
			case Event.EVENT_SHOW_ALERT:
			case Event.EVENT_HIDE_ALERT:
				if(currentPage != null) {
					if(currentPage instanceof ModelIndex) {
						((ModelIndex)currentPage).onActivityResult_2(1, 0, null);
					}
				} 
				break;
			case Event.EVENT_USERINFO_FETCHED:
				if(currentPage != null) {
					if(currentPage instanceof ModelIndex) {
						((ModelIndex)currentPage).onActivityResult_2(1, 0, null);
						// Arrival of user info also triggers a full network reload with the
						// loading indicator shown.
						updataData(false);
					}
				} 
				break;
			case Event.EVENT_USERID_RECIEVED:
				if(currentPage != null && currentPage instanceof ModelIndex) {
					((ModelIndex)currentPage).onActivityResult_2(1, 0, null);
				}
				break;
				
			}
		}
	};	
	
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Pull-to-refresh handler: both requests run back to back on a new thread, then a final post
	 * saves the results and re-enables refreshing.
	 */
	private RefreshListener refreshListener = new RefreshListener() {
		
		@Override
		public void onRefresh(RefreshableView view) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					loadHotBanner();
					loadIndexPageData();
					
					// Posted after the banner and page posts made by the two loaders, all on the
					// main looper, so it runs after them in queue order and sees indexPageInfo as
					// the bind step left it.
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							ServiceUtils.saveBannerInfoCache(bannerInfo);
							ServiceUtils.saveIndexpageDataCache(indexPageInfo);
							
							refreshableView.setRefreshable(true);
							refreshableView.finishRefresh();
						}
					});
				}
			}).start();
		}
	};

	public static final String PID_INDEX_PAGE = "1220021";
	/**
	 * Server mid values that decide which content page bindIndexPage shows.
	 */
	private static String MID_MODEL_INDEX = "122PT02002";
	private static String MID_CAMERA_INDEX = "122PT02003";
	public IndexPage(Context context) {
		super(context);
		initViews(context);
	}

	public IndexPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public IndexPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Shows cached data without waiting on the network. Example: a cached module with three
	 * banners sets three image URLs and starts autoplay; with one banner the image is set but play
	 * is skipped; an empty or null list leaves the carousel untouched.
	 */
	private void loadCachedData() {
		BannerMoudleInfo info = ServiceUtils.getBannerInfoCache();
		if(info != null) {
			ArrayList<BannerInfo> banners = info.mBannerInfos;
			if(banners != null && banners.size() > 0) {
				bannerInfo = info;
				String[] images = new String[banners.size()];
				for(int i = 0; i < banners.size(); i++) {
					BannerInfo  data = banners.get(i);
					images[i] = data.imageUrl;
				}
				bannerView.setImages(images);
				if(banners.size() > 1) {
					bannerView.play();
				}
				bannerView.invalidate();
			}
		}
		
		IndexPageInfo pageInfo = ServiceUtils.getIndexpageDataCache();
		if(pageInfo != null) {
			// indexPageInfo is taken from cache even when binding fails; in that case the loading
			// indicator is shown until the network result arrives.
			boolean done = bindIndexPage(pageInfo);
			indexPageInfo = pageInfo;
			if(!done) {
				statusTips.showLoading();
			}
		}
	}
	
	/**
	 * Builds the view tree in order; ids 1, 2 and 3 let the refresh area sit between the bars.
	 * Data loading and event registration come last because they use bannerView, statusTips and
	 * pageContainer.
	 */
	private void initViews(Context context) {
		this.context = context;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		topBar.setId(1);
		topBar.setBackgroundResource(2130837735);
		contentLayout.addView(topBar, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		params.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
		contentLayout.addView(networkMonitorBar, params);
		networkMonitorBar.setId(2);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomNavigationBar = new BottomNavigationBar(context);
		contentLayout.addView(bottomNavigationBar, params);
		bottomNavigationBar.setId(3);
		BottomNavigationBar.switchTo(3);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		params.addRule(RelativeLayout.BELOW, 2);
		params.addRule(RelativeLayout.ABOVE, 3);
		params.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
		refreshableView = new RefreshableView(context);
		contentLayout.addView(refreshableView, params);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		refreshableView.addView(scrollView, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout list = new RelativeLayout(context);
		scrollView.addView(list, params);
		
		// The banner is the first child of the scrolling list, and its id is what the page
		// container's BELOW rule refers to, so content starts under the banner.
		bannerView = new ImgScrollerHolder(context);
		bannerView.setId(1);
		bannerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
		bannerView.setImageSwitchListener(new ImageSwitchListener() {
			
			@Override
			public void onImageSwitch(int index) {
				bannerIndex = index;
			}
		});
		bannerView.setOnClickListener(clickListener);
		list.addView(bannerView);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		pageContainer = new RelativeLayout(context);
		list.addView(pageContainer, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		locationIcon = new ImageView(context);
		locationIcon.setImageResource(2130837788);
		topBar.addView(locationIcon, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.RIGHT_OF, 9);
		params.leftMargin = Utils.getRealPixel2(30);
		locationLayout = new LinearLayout(context);
		locationLayout.setOrientation(LinearLayout.HORIZONTAL);
		topBar.addView(locationLayout, params);
		locationLayout.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		locationText = new TextView(context);
		locationText.setText(Configure.getLocationName());
		locationText.setSingleLine();
		locationText.setEllipsize(TextUtils.TruncateAt.END);
		locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationText.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
		locationLayout.addView(locationText, params2);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		params2.leftMargin = Utils.getRealPixel2(10);
		ImageView arrow = new ImageView(context);
		arrow.setImageDrawable(Utils.newSelector(context, 2130837890, 2130837889));
		locationLayout.addView(arrow, params2);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		list = new RelativeLayout(context);
		topBar.addView(list, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(5);
		rightButton = new ImageButton(context);
		rightButton.setId(4);
		rightButton.setButtonImage(2130837906, 2130837907);
		list.addView(rightButton, params);
		rightButton.setOnClickListener(clickListener);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.LEFT_OF, 4);
		params.rightMargin = Utils.getRealPixel2(2);
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(2130837908, 2130837909);
		list.addView(leftButton, params);
		leftButton.setOnClickListener(clickListener);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		statusTips.setVisibility(View.GONE);
		// When the status overlay is hidden, the last good index data is bound again so the
		// content page matches indexPageInfo.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onChange(StatusTips statusTips, int visibility) {
				if(visibility == View.GONE) {
					bindIndexPage(indexPageInfo);
				}
			}
		});
		// Retry reloads from the network without reading cache.
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry(StatusTips statusTips) {
				updataData(false);
			}
		});
		
		// true: show cache now, then refresh from the network in the background.
		updataData(true);
		Event.addListener(eventListener);
	}
	
	/**
	 * Returns false when pageInfo or its mTongjiInfo is null, or when no page exists yet and mid
	 * matches neither constant. A null or empty mid falls back to the camera page. Example: a
	 * first call with MID_MODEL_INDEX creates a ModelIndex and, since currentMid is empty, puts it
	 * in pageContainer; a later call with the same mid only passes new data to that view.
	 */
	private boolean bindIndexPage(IndexPageInfo pageInfo) {
		boolean ret = false;
		if(pageInfo != null) {
			if(pageInfo.mTongjiInfo != null) {
				String mid = pageInfo.mTongjiInfo.mid;
				if(mid == null || mid.length() <= 0) {
					mid = MID_CAMERA_INDEX;
				}
				if(mid != null && mid.equals(MID_MODEL_INDEX)) {
					ModelIndex modelIndex = null;
					if(currentPage != null && currentPage instanceof ModelIndex) {
						modelIndex = (ModelIndex) currentPage;
					}else{
						modelIndex = new ModelIndex(context);
					}
					modelIndex.setPageInfo(pageInfo);
					currentPage = modelIndex;
				}else if(mid != null && mid.equals(MID_CAMERA_INDEX)) {
					CameraIndex cameraIndex = null;
					if(currentPage != null && currentPage instanceof CameraIndex) {
						cameraIndex = (CameraIndex) currentPage;
					}else{
						cameraIndex = new CameraIndex(context);
					}
					cameraIndex.setPageInfo(pageInfo);
					currentPage = cameraIndex;
				}
				if(currentPage != null) {
					ret = true;
					// The container is rebuilt only when the mid changes, so repeated binds of the
					// same kind keep the existing view and its state.
					if(!currentMid.equals(mid)) {
						currentMid = mid;
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						pageContainer.removeAllViews();
						pageContainer.addView(currentPage, params);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Runs the banner request on the calling thread (a worker here) and posts the carousel update
	 * to the main looper; a null result or an empty list leaves the carousel as it was. Returns
	 * whether any response came back.
	 */
	final boolean loadHotBanner() {
		BannerMoudleInfo info = getHotBanner();
		if(info != null) {
			final ArrayList<BannerInfo> banners = info.mBannerInfos;
			if(banners != null && banners.size() > 0) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						String[] images = new String[banners.size()];
						for(int i = 0; i < banners.size(); i++) {
							BannerInfo  data = banners.get(i);
							images[i] = data.imageUrl;
						}
						bannerView.setImages(images);
						if(banners.size() > 1) {
							bannerView.play();
						}
						bannerView.invalidate();
					}
				});
			}
		}
		return info != null;
	}
	
	ProgressDialog progressDialog;
	
	/**
	 * Fetches on the calling thread and always posts the bind; a null fetch makes bindIndexPage
	 * return false, which shows the network error. Only a successful bind replaces indexPageInfo,
	 * so a failed reload keeps the previous data for caching.
	 */
	final boolean loadIndexPageData() {
		IndexPageInfo info = getIndexPage();
		final IndexPageInfo INFO = info;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean done = bindIndexPage(INFO);
				if(done) {
					indexPageInfo = INFO;
					statusTips.setVisibility(View.GONE);
				}else{
					statusTips.setVisibility(View.VISIBLE);
					statusTips.showError(StatusTips.ERROR_NETWORK);
				}
			}
		});
		return info != null;
	}
	
	/**
	 * Location and user ids are added only when Configure has config info; otherwise an empty JSON
	 * object is sent.
	 */
	private BannerMoudleInfo getHotBanner() {
		JSONObject obj = new JSONObject();
		try {
			if(Configure.getConfigInfo(false) != null) {
				obj.put("location_id", Configure.getLocationId());
				// user_id is filled with the login uid, as getIndexPage does for the same key.
				obj.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Stored in the field as well as returned so the later main-thread cache save can use it.
		bannerInfo = ServiceUtils.getBannerInfo(obj);
		if(firstLoad) {
			firstLoad = false;
		}
		return bannerInfo;
	}
	
	/**
	 * Calls ServiceUtils.getIndexPage synchronously; the callers in this class run it on a worker
	 * thread.
	 */
	public IndexPageInfo getIndexPage() {
		JSONObject object = new JSONObject();
		try {
			object.put("location_id", Configure.getLocationId());
			object.put("user_id", Configure.getLoginUid());
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getIndexPage(object);
	}

	@Override
	public boolean onBack() {
		return false;
	}
	
	/**
	 * Stops the carousel and undoes the listener registration made in initViews.
	 */
	@Override
	public void onClose() {
		bannerView.close();
		Event.removeListener(eventListener);
	}
	
	@Override
	public boolean onDestroy() {
		return false;
	}
	
	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}
	
	@Override
	public boolean onStart() {
		super.onStart();
		return false;
	}

	/**
	 * With useCache false, the loading indicator is posted instead of reading cache. Either way
	 * the same two-request worker runs, and its final post ends any refresh in progress and saves
	 * both results.
	 */
	public void updataData(boolean useCache) {
		if(useCache) {
			loadCachedData();
		}else{
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					statusTips.setVisibility(View.VISIBLE);
					statusTips.showLoading();
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadHotBanner();
				loadIndexPageData();
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						refreshableView.finishRefresh();
						ServiceUtils.saveBannerInfoCache(bannerInfo);
						ServiceUtils.saveIndexpageDataCache(indexPageInfo);
					}
				});
			}
		}).start();
		
	}
}

/*
 * Builds the outdoor-shoot index screen in code and fills it with banner and page data. The screen
 * has a title bar with a location picker and two buttons, a network bar, a pull-to-refresh scroll
 * area with a banner carousel above a content slot, a bottom navigation bar and a centered status
 * tip. Construction ends with updataData(true), which first paints whatever ServiceUtils holds in
 * its caches and then starts a new thread. loadBannerData and loadIndexPage make blocking network
 * calls and post their results to a main-looper handler, so they can run off the UI thread.
 * updateIndexContent chooses whether a ModelIndex or a CameraIndex fills the content slot, based
 * on the module id carried in the page data.
 */
package com.gardenix.Pai;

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
import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.ServiceUtils.ServiceUtils.BannerMoudleInfo;

import com.gardenix.Hot.ImgScrollerHolder;
import com.gardenix.Mine.RefreshableView;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaiIndexPage extends BasePage {

	public static final String PID_INDEX_PAGE = "1220021";

	ImageButton leftButton;
	ImageButton rightButton;
	RefreshableView refreshView;
	private RelativeLayout contentHolder;
	
	/**
	 * Module id of the view currently attached to contentHolder. It starts empty, and the id
	 * resolved in updateIndexContent is never empty, so the first successful update always
	 * attaches a view.
	 */
	private String moduleId = "";
	
	ImgScrollerHolder bannerView;
	
	private BottomNavigationBar bottomBar;
	LinearLayout locationLayout;
	TextView locationText;
	private RelativeLayout titleBar;
	private TextView titleText;
	private RelativeLayout contentLayout;
	private boolean firstLoad = true;
	
	StatusTips statusTips;
	
	private Context context;
	/**
	 * Bound to the main looper, so work posted from a background thread runs on the UI thread and
	 * may touch views.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Compared against mTongjiInfo.mid in updateIndexContent. The camera id is also the default
	 * when mid is null or empty.
	 */
	private static String modelModuleId = "122PT02002";
	private static String cameraModuleId = "122PT02003";
	
	ServiceUtils.BannerMoudleInfo bannerInfo;
	PageDataInfo.IndexPageInfo indexPageInfo;
	
	int currentIndex;
	
	/**
	 * The view currently in the content slot. It is reused across refreshes while the resolved
	 * module id keeps asking for the same class.
	 */
	View indexView = null;
	
	ProgressDialog progressDialog;
	
	private OnClickListener clickListener = new PaiIndexClickListener(this);
	private RefreshableView.RefreshListener refreshListener = new PaiIndexRefreshListener(this);
	
	private void initViews(Context context) {
		this.context = context;
		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// Holds everything except statusTips, which is added straight to the page further down so
		// that it centers over the whole screen.
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Ids 1, 2 and 3 only need to be unique among contentLayout's children, because the
		// relative rules below look them up there.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837735);
		contentLayout.addView(titleBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		layoutParams.addRule(RelativeLayout.BELOW, 1);
		NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
		contentLayout.addView(networkMonitorBar, layoutParams);
		networkMonitorBar.setId(2);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new BottomNavigationBar(context);
		contentLayout.addView(bottomBar, layoutParams);
		bottomBar.setId(3);
		
		// switchTo is called statically, not on the bottomBar instance created just above.
		BottomNavigationBar.switchTo(1);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, 1);
		// In RelativeLayout a second BELOW rule overwrites the first, so the refresh area ends up
		// under the network bar (id 2) and above the bottom bar (id 3).
		layoutParams.addRule(RelativeLayout.BELOW, 2);
		layoutParams.addRule(RelativeLayout.ABOVE, 3);
		
		refreshView = new RefreshableView(context);
		contentLayout.addView(refreshView, layoutParams);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		refreshView.setRefreshListener(refreshListener);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		refreshView.addView(scrollView, layoutParams);
		refreshView.setBackgroundColor(0xffeeeeee);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout scrollContent = new RelativeLayout(context);
		scrollView.addView(scrollContent, layoutParams);
		
		{//banner view
			bannerView = new ImgScrollerHolder(context);
			bannerView.setRoundCover(false);
			// This id 1 is looked up inside scrollContent, where the content holder below anchors
			// to the banner. It does not collide with the title bar's id 1 in contentLayout.
			bannerView.setId(1);
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
			bannerView.setLayoutParams(layoutParams);
			bannerView.setImageSwitchListener(new BannerSwitchListener(this));
			bannerView.setOnClickListener(clickListener);
			scrollContent.addView(bannerView);
		}
		
		{//content
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, 1);
			layoutParams.topMargin = Utils.getRealPixel2(20);
			layoutParams.bottomMargin = Utils.getRealPixel2(20);
			contentHolder = new RelativeLayout(context);
			scrollContent.addView(contentHolder, layoutParams);
		}
		
		/**
		 * 	补全控件
		 */
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff000000);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setText("外拍活动");
		titleBar.addView(titleText, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 9);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		
		locationLayout = new LinearLayout(context);
		locationLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.addView(locationLayout, layoutParams);
		locationLayout.setOnClickListener(clickListener);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		locationText = new TextView(context);
		// The location name is read once, when the views are built.
		locationText.setText(Configure.getLocationName());
		locationText.setSingleLine();
		locationText.setEllipsize(TextUtils.TruncateAt.END);
		locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		locationText.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
		locationLayout.addView(locationText, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.leftMargin = Utils.getRealPixel2(10);
		ImageView locationIcon = new ImageView(context);
		locationIcon.setImageDrawable(Utils.newSelector(context, 2130837890, 2130837889));
		locationLayout.addView(locationIcon, linearParams);
		
		
		/**
		 * 	右边按钮
		 */
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout buttonBackView = new RelativeLayout(context);
		titleBar.addView(buttonBackView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(5);
		rightButton = new ImageButton(context);
		// Id 4 lets leftButton be placed LEFT_OF this button inside buttonBackView.
		rightButton.setId(4);
		rightButton.setButtonImage(2130837906, 2130837907);
		buttonBackView.addView(rightButton, layoutParams);
		rightButton.setOnClickListener(clickListener);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.LEFT_OF, 4);
		layoutParams.rightMargin = Utils.getRealPixel2(2);
		leftButton = new ImageButton(context);
		leftButton.setButtonImage(2130837908, 2130837909);
		buttonBackView.addView(leftButton, layoutParams);
		leftButton.setOnClickListener(clickListener);
		
		
		//	状态提示
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Starts hidden. loadCachedData switches it to the loading state when cached page data
		// cannot fill the content slot.
		statusTips = new StatusTips(context);
		addView(statusTips, layoutParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new StatusVisibleListener(this));
		statusTips.setOnRetryListener(new StatusRetryListener(this));
		
		// Must run last, because loadCachedData uses bannerView, contentHolder and statusTips;
		// calling it earlier would hit null fields.
		updataData(true);
	}
	
	/**
	 * Returns false and leaves every view alone when pageInfo or its mTongjiInfo is null.
	 * Otherwise it resolves a module id and reuses the current view if it already has the right
	 * class, giving it the new page info. For example, mid "" becomes "122PT02003" and yields a
	 * CameraIndex. The slot is cleared and refilled only when the resolved id differs from the
	 * stored one, so a refresh with the same id keeps the attached view.
	 */
	private boolean updateIndexContent(PageDataInfo.IndexPageInfo pageInfo) {
		boolean ret = false;
		if(pageInfo != null && pageInfo.mTongjiInfo != null){
			ret = true;
			String moduleId = pageInfo.mTongjiInfo.mid;
			if(moduleId == null || moduleId.length() <= 0){
				moduleId = cameraModuleId;
			}
			if(moduleId.equals(modelModuleId)){
				ModelIndex indexView;
				if(this.indexView != null && this.indexView instanceof ModelIndex){
					 indexView = (ModelIndex) this.indexView;
				}else{
					indexView = new ModelIndex(context);
				}
				indexView.setPageInfo(pageInfo);
				this.indexView = indexView;
			}else if(moduleId.equals(cameraModuleId)){
				CameraIndex indexView;
				if(this.indexView != null && this.indexView instanceof CameraIndex){
					 indexView = (CameraIndex) this.indexView;
				}else{
					indexView = new CameraIndex(context);
				}
				indexView.setPageInfo(pageInfo);
				this.indexView = indexView;
			}
			// Reached with a null view only when mid matches neither known id and no view exists
			// yet; CameraIndex is then the fallback. If a view already exists, an unknown id
			// leaves it as it is, without the new page info.
			if(this.indexView == null){
				CameraIndex indexView = new CameraIndex(context);
				indexView.setPageInfo(pageInfo);
				this.indexView = indexView;
			}
			// The local moduleId shadows the field, which is why the field is written with the
			// qualified name.
			if(!PaiIndexPage.this.moduleId.equals(moduleId)){
				PaiIndexPage.this.moduleId = moduleId;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				contentHolder.removeAllViews();
				contentHolder.addView(this.indexView, layoutParams);
			}
		}
		return ret;
	}
	
	/**
	 * Reads both caches synchronously on the calling thread, which is the UI thread during
	 * construction. A null banner cache leaves the carousel untouched.
	 */
	private void loadCachedData(){
		{
			ServiceUtils.BannerMoudleInfo info = ServiceUtils.getPaiBannerInfoCache();
			if(info != null){
				ArrayList<BannerInfo> bannerInfos = info.mBannerInfos;
				if(bannerInfos != null && bannerInfos.size() > 0){
					bannerInfo = info;
					// Image URLs are copied in list order, so carousel position i corresponds to
					// bannerInfos.get(i).
					String images[] = new String[bannerInfos.size()];
					for(int i = 0; i < bannerInfos.size(); i++){
						images[i] = bannerInfos.get(i).imageUrl;
					}
					bannerView.setImages(images);
					// Autoplay starts only with two or more images; a single banner stays still.
					if(bannerInfos.size() > 1){
						bannerView.play();
					}
					bannerView.invalidate();
				}else{
					handler.post(new BannerEmptyTask(this));
				}
			}
		}
		
		
		PageDataInfo.IndexPageInfo pageInfo = ServiceUtils.getPaiIndexpageDataCache();
		if(pageInfo != null){
			boolean set = updateIndexContent(pageInfo);
			// The cached info is kept even when updateIndexContent returned false.
			indexPageInfo = pageInfo;
			// A false result means the cache lacked mTongjiInfo, so the loading tip is shown
			// instead of content.
			if(!set){
				statusTips.showLoading();
			}
		}
	}
	
	/**
	 * Blocks on getPaiBanner, then posts the UI update to the handler. It returns true whenever a
	 * non-null module came back, even one with an empty banner list. A null result posts nothing.
	 */
	final boolean loadBannerData(){
		BannerMoudleInfo info = getPaiBanner();
		if(info != null){
			ArrayList<BannerInfo> bannerInfos = info.mBannerInfos;
			if(bannerInfos != null && bannerInfos.size() > 0){
				handler.post(new BannerUpdateTask(this, info, bannerInfos));
			}else{
				handler.post(new BannerEmptyTask2(this));
			}
		}
		return info != null;
	}
	
	/**
	 * IndexPageUpdateTask is posted even when pageInfo is null, so the main thread also handles a
	 * failed fetch. The return value only reports whether data arrived.
	 */
	final boolean loadIndexPage(){
		PageDataInfo.IndexPageInfo pageInfo = getIndexPage();
		handler.post(new IndexPageUpdateTask(this, pageInfo));
		return pageInfo != null;
	}
	
	/**
	 * Location and user ids are added only when Configure.getConfigInfo(false) is non-null;
	 * otherwise the request body is an empty JSON object. The result is also stored in the
	 * bannerInfo field, on whatever thread makes the call.
	 */
	private BannerMoudleInfo getPaiBanner() {
		JSONObject json=new JSONObject();
        try {
            if(Configure.getConfigInfo(false) != null){
            	json.put("location_id", Configure.getLocationId());
            	json.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with whatever keys
            // were added.
            e.printStackTrace();
        }
        bannerInfo = ServiceUtils.getPaiBannerInfo(json);
        if(firstLoad){
        	firstLoad = false;
        }
        return bannerInfo;
	}
	
	/**
	 * Unlike getPaiBanner, this always sends both ids. It blocks until ServiceUtils returns.
	 */
	public PageDataInfo.IndexPageInfo getIndexPage(){
		JSONObject json=new JSONObject();
        try {
    		json.put("location_id", Configure.getLocationId());
    		json.put("user_id",Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.IndexPageInfo info = ServiceUtils.getPaiIndexPage(json);
        return info ;
	}

	public PaiIndexPage(Context context) {
		super(context);
		// Every constructor builds the views, and building them already starts loading.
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

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		// Closing the page closes the banner carousel.
		bannerView.close();
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		super.onStart();
		return false;
	}

	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}
	
	/**
	 * With useCache true the cached data is painted synchronously; with false, RefreshDataTask is
	 * posted to the main handler instead. Either way a new thread running NetworkRequestTask is
	 * started, so every call creates another thread.
	 */
	public void updataData(boolean useCache){
		if(useCache){
			loadCachedData();
		}else{
			handler.post(new RefreshDataTask(this));
		}
		new Thread(new NetworkRequestTask(this)).start();
	}

}

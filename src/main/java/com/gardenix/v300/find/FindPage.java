/*
 * Builds a scrolling discovery screen with a style-item strip, an ad banner and a topic banner,
 * and fills them from server page data. Construction lays out the views, shows any cached page
 * data, and then starts a background fetch. The fetched result is posted through a Handler to
 * setPageData on the thread that created the page. The pageInfo field holds the last data shown.
 * The loading and failure tips appear only while nothing has been displayed yet.
 */
package com.gardenix.v300.find;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.BannerMoudleInfo;
import com.gardenix.common.serverapi.ServiceUtils.FindPageInfo;
import com.gardenix.common.serverapi.ServiceUtils.SearchTagInfo;
import com.gardenix.common.serverapi.ServiceUtils.StyleItemInfo;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.common.statistics.TongjiModeInfo;

public class FindPage extends BasePage {
    /**
     * Bound to the looper of the thread that constructs the page, so runnables posted from the
     * worker thread run on that thread instead.
     */
    private Handler handler = new Handler();
    
    private StatusTips statusTips;
    private NetworkMonitorBar networkMonitorBar;
    /**
     * Last non-null page data passed to setPageData. It stays null until the cache or a fetch
     * supplies data.
     */
    ServiceUtils.FindPageInfo pageInfo;
    
    private StyleItemView styleItemView;
    private AdBannerView adBannerView;
    private TopicBannerView topicBannerView;
    
	ScrollView scrollView;
    
    /**
     * Its outstanding work is stopped in onClose.
     */
    DnImg imageLoader = new DnImg();

    public FindPage(Context context) {
        super(context);
        
        initViews(context);
    }

    public FindPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initViews(context);
    }

    public FindPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initViews(context);
    }
    
    // Fetches the page data from the server and hands it to the UI thread.
    final void loadData() {
    	
    	// A failure to add either field is swallowed, so the request then goes out with only the
    	// fields that were added.
    	JSONObject extra = new JSONObject();
    	try {
			extra.put("location_id", Configure.getLocationId());
			extra.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
		}
    	
    	// This is a blocking server call. The local variable shadows the field, so the field
    	// changes only later, inside setPageData on the handler's thread. A null result is still
    	// posted so that setPageData can decide whether to show the failure tip.
    	final ServiceUtils.FindPageInfo pageInfo = ServiceUtils.getFindpageData(extra);
    	handler.post(new SetPageDataRunnable(this, pageInfo));
    }
    
    private void initViews(Context context) {
    	setBackgroundColor(getResources().getColor(2131099693));
    	
    	// The status tips start hidden and centred over the page. Both listeners receive the page
    	// so that visibility changes and retries can call back into it.
    	RelativeLayout.LayoutParams statusTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, statusTipsParams);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new StatusVisibleListener(this));
        statusTips.setOnRetryListener(new StatusRetryListener(this));
    	
        RelativeLayout.LayoutParams monitorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	networkMonitorBar = new NetworkMonitorBar(context);
    	// Id 2 lets the scroll view be placed below this bar.
    	networkMonitorBar.setId(2);
    	addView(networkMonitorBar, monitorParams);
    	
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewParams.addRule(RelativeLayout.ABOVE, 3);
		scrollViewParams.addRule(RelativeLayout.BELOW, 2);
		scrollView = new ScrollView(context);
		addView(scrollView, scrollViewParams);
		scrollView.setVerticalFadingEdgeEnabled(false);
		
		RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentView, contentViewParams);
		
		// Fixed heights are scaled through Utils.getRealPixel2. The topic banner is the only
		// section that wraps its content.
		LinearLayout.LayoutParams styleItemViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(360));
		styleItemView = new StyleItemView(this, context);
		contentView.addView(styleItemView, styleItemViewParams);
		
		LinearLayout.LayoutParams adBannerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		adBannerViewParams.topMargin = Utils.getRealPixel2(20);
		adBannerView = new AdBannerView(this, context);
		contentView.addView(adBannerView, adBannerViewParams);
		
		LinearLayout.LayoutParams topicBannerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topicBannerViewParams.topMargin = Utils.getRealPixel2(20);
		topicBannerView = new TopicBannerView(this, context);
		contentView.addView(topicBannerView, topicBannerViewParams);
		
		RelativeLayout.LayoutParams separatorLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View separatorLine = new View(context);
		separatorLine.setBackgroundColor(0xffd2d2d2);
		contentView.addView(separatorLine, separatorLineParams);
		
		// Empty spacer at the end of the scroll content.
		RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		View bottomView = new View(context);
		contentView.addView(bottomView, bottomViewParams);
    	
    	// The cache is read first. If it yields data, pageInfo is set, so refreshData skips the
    	// loading tip and a failed fetch leaves the cached content on screen.
    	loadCacheData();
        refreshData();
    }
    
    final void setPageData(ServiceUtils.FindPageInfo pageInfo) {
        // Any loading tip is hidden first, whatever the outcome.
        statusTips.hide();
        
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            
            {   // style item
                ServiceUtils.SearchTagInfo searchTagInfo = pageInfo.mStyleItem;
                // A null section leaves this view's visibility and contents as they were, while a
                // present but empty list hides it.
                if (searchTagInfo != null) {
                    if (searchTagInfo.mStyleItems != null && searchTagInfo.mStyleItems.size() > 0) {
                        styleItemView.setVisibility(View.VISIBLE);
                        styleItemView.setStyleItems((ServiceUtils.StyleItemInfo[]) searchTagInfo.mStyleItems.toArray(new ServiceUtils.StyleItemInfo[searchTagInfo.mStyleItems.size()]));
                    } else {
                        styleItemView.setVisibility(View.GONE);
                    }
                }   
            }
            
            {   // ad item
                ServiceUtils.BannerMoudleInfo adItem = pageInfo.mAdItem;
                if (adItem != null) {
                    if ((adItem.mBannerInfos != null) && (adItem.mBannerInfos.size() > 0)) {
                    	adBannerView.setVisibility(View.VISIBLE);
                    	adBannerView.setBanners(adItem.mBannerInfos.toArray(new BannerInfo[adItem.mBannerInfos.size()]));
                    } else {
                    	adBannerView.setVisibility(View.GONE);
                    }
                }   
            }
            
            {   // topic item
                ServiceUtils.BannerMoudleInfo topicItem = pageInfo.mTopicItem;
                // Unlike the style and ad sections, a missing topic section hides the view.
                if (topicItem != null && topicItem.mBannerInfos != null && topicItem.mBannerInfos.size() > 0) {
                    topicBannerView.setVisibility(View.VISIBLE);
                    topicBannerView.setBanners(topicItem.mBannerInfos.toArray(new BannerInfo[topicItem.mBannerInfos.size()]));
                } else {
                    topicBannerView.setVisibility(View.GONE);
                }
            }
        } else {
            // A failed fetch after earlier data keeps that data on screen with no tip. The failure
            // tip appears only when nothing has ever been shown.
            if (this.pageInfo == null) {
                statusTips.showAccessFail();
            }
        }
    }
    
    /**
     * Applies cached page data, if any, synchronously on the calling thread.
     */
    public void loadCacheData() {
    	ServiceUtils.FindPageInfo pageInfo = ServiceUtils.getFindpageDataCahce();
    	if (pageInfo != null) {
    		setPageData(pageInfo);
    	}
    }
    
    /**
     * Each call starts a new worker thread, and FetchDataRunnable receives this page.
     */
    public void refreshData() {
    	
    	if (pageInfo == null) {
    		statusTips.showLoading();
		}
    	
    	Thread thread = new Thread(new FetchDataRunnable(this));
    	thread.start();
    }
    
    @Override
    public void onRestore() {
        
    }
    
    @Override
    public void onClose() {
        super.onClose();
        
        imageLoader.stopAll();
    }

    @Override
    public boolean onBack() {
        // Returning false here and in the key and activity-result hooks leaves those events
        // unhandled by this page.
        return false;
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
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

	/**
	 * Holds a search tag and key with statistics info. Both strings start empty rather than null,
	 * while mTongjiModeInfo starts null.
	 */
	public static class SearchInfo {
	    public String tag;
	    public String key;
	    public TongjiModeInfo mTongjiModeInfo;
    
	    public SearchInfo() {
	        tag = "";
	        key = "";
	    }
	};
}

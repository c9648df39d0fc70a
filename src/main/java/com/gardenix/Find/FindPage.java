/*
 * Builds a scrolling discovery page of three stacked sections (style items, banners and topics)
 * under a network status bar, and fills them from page data. Construction lays out the views,
 * shows any cached data through loadCacheData, then refreshData fetches fresh data on a new
 * thread, and requestPageData posts the result back through the handler to setPageData. The
 * pageInfo field holds the last non-null data shown. It decides whether a loading indicator
 * appears and whether an empty result shows an error or keeps the current content.
 */
package com.gardenix.Find;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.garmevio.ServiceUtils.BannerInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPage extends BasePage {
    /**
     * Last non-null data passed to setPageData; stays null until cached or fetched data arrives.
     */
    ServiceUtils.FindPageInfo pageInfo;

    DnImg imageLoader = new DnImg();

    /**
     * Created on the constructing thread, so runnables posted from the fetch thread run on that
     * thread's looper, normally the UI thread where views may be changed.
     */
    private Handler handler = new Handler();
    ScrollView scrollView;
    private TopicView topicView;
    private BannerView bannerView;
    private LongClickCallBack styleItemsView;
    private StatusTips statusTips;
    private NetworkMonitorBar networkBar;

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

    /**
     * Runs on the worker thread started by refreshData, so the blocking service call stays off the
     * UI thread; the result is applied through the handler because views can only be touched on
     * their own thread.
     */
    final void requestPageData() {
        JSONObject params = new JSONObject();
        try {
            params.put("location_id", Configure.getLocationId());
            params.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {}
        ServiceUtils.FindPageInfo pageInfo = ServiceUtils.getFindpageData(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setPageData(pageInfo);
            }
        });
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099691));
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, lp);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(int newVisible, int oldVisible) {
                // Only real changes matter: the content is shown while the tips are gone and
                // hidden while they show loading or failure, so the two never appear together.
                if (newVisible != oldVisible) {
                    if (newVisible == StatusTips.GONE) {
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                }
            }
        });
        statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
            @Override
            public void retry() {
                // Retrying refetches; the loading state appears only if nothing has been shown
                // yet.
                refreshData();
            }
        });

        // networkBar
        lp = new RelativeLayout.LayoutParams(-1, -2);
        networkBar = new NetworkMonitorBar(context);
        networkBar.setId(2);
        addView(networkBar, lp);

        lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.ABOVE, 3);
        lp.addRule(RelativeLayout.BELOW, 2);
        scrollView = new ScrollView(context);
        addView(scrollView, lp);
        scrollView.setVerticalFadingEdgeEnabled(false);
        RelativeLayout.LayoutParams lp1;
        lp1 = new RelativeLayout.LayoutParams(-1, -1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, lp1);
        LinearLayout.LayoutParams lp_linear;
        lp_linear = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(360));
        // The sections stack in one vertical layout so the page scrolls as a whole: style items,
        // banners, topics, a one-pixel divider and blank bottom space.
        styleItemsView = new LongClickCallBack(this,context);
        linearLayout.addView(styleItemsView, lp_linear);

        lp_linear = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(300));
        lp_linear.topMargin = Utils.getRealPixel2(20);
        bannerView = new BannerView(this,context);
        linearLayout.addView(bannerView, lp_linear);

        lp_linear = new LinearLayout.LayoutParams(-1, -2);
        lp_linear.topMargin = Utils.getRealPixel2(20);
        topicView = new TopicView(this,context);
        linearLayout.addView(topicView, lp_linear);//专题区动态

        lp1 = new RelativeLayout.LayoutParams(-1, 1);
        View line = new View(context);
        line.setBackgroundColor(0xffd2d2d2);
        linearLayout.addView(line, lp1);//最下面的分割线

        lp1 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(200));
        View bottomView = new View(context);
        linearLayout.addView(bottomView, lp1);//底部留白
        // Cached data goes first so content appears before the network reply; since that sets
        // pageInfo, refreshData then skips the loading indicator.
        loadCacheData();
        refreshData();
    }

    /**
     * Hiding the tips first brings the content back into view. Each section is shown only with a
     * non-empty list, which is turned into an array for its view. With a null argument, earlier
     * content stays, and the failure tip appears only when nothing was ever shown, such as a
     * failed first fetch with no cache.
     */
    final void setPageData(ServiceUtils.FindPageInfo obj) {
        statusTips.hide();
        if(obj != null) {
            pageInfo = obj;
            //处理功能区数据
            ServiceUtils.SearchTagInfo func = obj.mStyleItem;
            // A null style module leaves this view's visibility and items from the previous call
            // as they were, while an empty list hides it; banners below follow the same rule.
            if (func != null) {
                if (func.mStyleItems != null && func.mStyleItems.size() > 0) {
                    styleItemsView.setVisibility(VISIBLE);
                    styleItemsView.setStyleItems(func.mStyleItems.toArray(new ServiceUtils.StyleItemInfo[func.mStyleItems.size()]));
                }else {
                    styleItemsView.setVisibility(GONE);
                }
            }
            // 广告moudle
            ServiceUtils.BannerMoudleInfo adMoudle = obj.mAdItem;
            if (adMoudle != null) {
                if(adMoudle.mBannerInfos != null && adMoudle.mBannerInfos.size() > 0){
                    bannerView.setVisibility(VISIBLE);
                    bannerView.setBanners(adMoudle.mBannerInfos.toArray(new BannerInfo[adMoudle.mBannerInfos.size()]));
                }else {
                    bannerView.setVisibility(GONE);
                }
            }
            //专题moudle
            ServiceUtils.BannerMoudleInfo topicMoudle = obj.mTopicItem;
            // Unlike the other two modules, a null topic module hides the topic view instead of
            // leaving it as it was.
            if(topicMoudle != null && topicMoudle.mBannerInfos != null && topicMoudle.mBannerInfos.size() > 0){
                topicView.setVisibility(VISIBLE);
                topicView.setTopics(topicMoudle.mBannerInfos.toArray(new BannerInfo[topicMoudle.mBannerInfos.size()]));
            }else {
                topicView.setVisibility(GONE);
            }
        }else {
            if(pageInfo == null)
                statusTips.showAccessFail();

        }
    }

    /**
     * Does nothing when no cache exists, so the page stays on the loading state until
     * refreshData's result arrives.
     */
    public void loadCacheData() {
        ServiceUtils.FindPageInfo obj =  ServiceUtils.getFindpageDataCahce();
        if(obj != null){
            setPageData(obj);
        }
    }

    /**
     * Tag and key start as empty strings rather than null.
     */
    public static class SearchInfo {
        public String tag = "";
        public String key = "";
        public TongjiModeInfo mTongjiModeInfo;
    }

    /**
     * These lifecycle hooks do no work of their own and report false; onStart and onStop only pass
     * on to the base class.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onPause() {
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

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public void onClose() {
        // Cancels pending image loads of this page's loader when the page closes.
        imageLoader.stopAll();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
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

    /**
     * May run many times, for example on each retry; every call starts its own thread, and each
     * result reaches setPageData in the order it is posted.
     */
    public void refreshData() {
        if(pageInfo == null){
            statusTips.showLoading();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
               requestPageData();
            }
        }).start();
    }
}

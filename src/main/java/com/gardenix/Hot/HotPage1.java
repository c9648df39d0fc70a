/*
 * Builds a hot-content screen that shows only the list: a network status bar above a
 * pull-to-refresh list, with no carousel header. Each load starts a worker thread that fetches the
 * hot list and posts it to the main thread, where the adapter gets the rows or the centred empty
 * tip appears. HotPage107 embeds this page under its title bar.
 */
package com.gardenix.Hot;

import com.gardenix.Yue.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.pocochat.MemoryCache;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Mine.RefreshableView;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotPage1 extends BasePage{
    /**
     * Same page id as HotPage, so statistics from both pages are recorded under one pid.
     */
    public static final String PID_HOTPAGE = "1220005";

    private RelativeLayout container;
    ListView listView;
    HotPage1Adapter adapter;
    
    StatusTips statusTips;

    private int index;
    ProgressDialog progressDialog;
    RefreshableView refreshView;
    MemoryCache memoryCache;
    ArrayList hotItems = new ArrayList();
    DnImg imageLoader = new DnImg();
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pull-to-refresh and load-more both start the same reload of the list; onCanLoadMore returns
     * true in every case.
     */
    private RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() {

        @Override
        public void onRefresh(RefreshableView view) {
            updataData(true);
        }

        @Override
        public boolean onLoadingMore(RefreshableView view) {
            updataData(false);
            return true;
        }

        @Override
        public boolean onCanLoadMore(RefreshableView view) {
            return true;
        }
        
    };
    private boolean firstLoad = true;
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until a banner module with at least one image is stored; then it always
            // acts on the first image, whatever slide was shown.
            if(bannerInfo == null || bannerInfo.mBannerInfos == null || bannerInfo.mBannerInfos.size() == 0) {
                return;
            }
            ServiceUtils.BannerImageInfo info = (ServiceUtils.BannerImageInfo) bannerInfo.mBannerInfos.get(0);
            Toast.makeText(getContext(), info.redirectUrl, Toast.LENGTH_SHORT).show();

            TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
            tongjiModeInfo.pmdule = 1;
            tongjiModeInfo.type = "热门主界面";
            tongjiModeInfo.key = "热门主界面";
            tongjiModeInfo.ext = Utils.getContentSummary(getContext(), 1, "热门主界面"+"---"+info.title, null);
            addTongjiMode(tongjiModeInfo);
        }
    };

    /**
     * Stamps the record with this page's pid; a null record is dropped.
     */
    private void addTongjiMode(TongjiModeInfo infoObj) {
        if(infoObj != null) {
            infoObj.pid = PID_HOTPAGE;
            TongJi.addTongjiMode(infoObj);
        }
    }

    /**
     * Written only by getHotBanner; null until that returns a module.
     */
    private ServiceUtils.BannerMoudleInfo bannerInfo;

    int margin = Utils.getRealPixel2(30);
    /**
     * Two columns with three margins: itemWidth = (W - 3 * margin) / 2, where W is the scaled 720
     * width.
     */
    int itemWidth = (Utils.getRealPixel2(720) - margin * 3) / 2;
    int coverHeight = Utils.getRealPixel2(500);
    /**
     * Width divided by 0.75 gives a 3:4 portrait cell; an itemWidth of 300 gives 400.
     */
    int itemHeight = (int) ((itemWidth)  / 0.75);

    public HotPage1(Context context) {
        super(context);
        initViews(context);
    }

    public HotPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HotPage1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Fills the list from the service layer's cached hot data without a network call, applying it
     * on the main thread; an empty or missing cache shows the empty tip and leaves rows already
     * shown.
     */
    final void loadCachedData() {
        final ArrayList cachedData1 = ServiceUtils.getHotpageDataCache();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(cachedData1 != null && cachedData1.size() > 0) {
                    adapter.setData(cachedData1);
                } else {
                    if(listView != null)
                        statusTips.show(StatusTips.STATUS_EMPTY, "目前还没有热门活动, 等等吧!", null, 0);
                }
            }
        });
    }

    /**
     * Builds the view tree once: network bar at the top of the container, the refresh view below
     * it holding the list, and the status tip centred over the page; ends by starting the first
     * load.
     */
    private void initViews(Context c) {
        setBackgroundColor(getResources().getColor(R.color.bk_gray));

        memoryCache = new MemoryCache();
        // Caps the cache at one eighth of the maximum heap, e.g. 32 MB of a 256 MB heap.
        memoryCache.setLimit(Runtime.getRuntime().maxMemory() / 8);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container = new RelativeLayout(c);
        addView(container, params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(c);
        // Id 2 lets the refresh view be placed below the bar with a BELOW rule.
        networkMonitorBar.setId(2);
        container.addView(networkMonitorBar, params);

        adapter = new HotPage1Adapter(this);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, networkMonitorBar.getId());
        refreshView = new RefreshableView(c);
        container.addView(refreshView, params);
        refreshView.setOrientation(LinearLayout.VERTICAL);
        refreshView.setRefreshListener(refreshListener);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(c);
        listView.setFadingEdgeLength(0);
        // No header view is added, so adapter positions match list positions.
        listView.setAdapter(adapter);
        Drawable d = new ColorDrawable();
        d.setAlpha(0);
        listView.setDividerHeight(0);
        listView.setSelector(getResources().getDrawable(R.drawable.my_list_selector1));
        refreshView.addView(listView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(c);
        // Added to the page itself, so the tip is centred over the whole page.
        addView(statusTips, params);
        statusTips.setVisibility(GONE);
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean visible) {

            }
        });
        statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
            @Override
            public void onRetry() {
                updataData(true);
            }
        });
        updataData(true);
    }

    /**
     * Runs on the worker thread; the fetch blocks here and only the view update is posted. Returns
     * true for a non-null list even when empty, while the runnable shows the empty tip for both
     * null and empty; a successful load hides an earlier tip.
     */
    final boolean loadHotPage() {
        final ArrayList hotPage = getHotPage();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(hotPage != null && hotPage.size() > 0) {
                    adapter.setData(hotPage);
                    statusTips.setVisibility(GONE);
                } else {
                    if(listView != null)
                        statusTips.show(StatusTips.STATUS_EMPTY, "目前还没有热门活动, 等等吧!", null, 0);
                }
            }
        });

        return hotPage != null;
    }


    /**
     * location_id and user_id are sent only when Configure has config info; the result replaces
     * bannerInfo even when null.
     */
    private ServiceUtils.BannerMoudleInfo getHotBanner() {

        JSONObject json = new JSONObject();
        try {
            if(Configure.getConfigInfo(false) != null) {
                json.put("location_id", Configure.getLocationId());
                json.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bannerInfo = ServiceUtils.getBannerInfo(json);
        if(firstLoad) {
            firstLoad = false;
        }
        return bannerInfo;
    }

    /**
     * Always sends location_id and user_id; a JSONException is printed and the request goes with
     * the keys put so far.
     */
    public ArrayList getHotPage() {
        JSONObject json = new JSONObject();

        try {
            json.put("location_id", Configure.getLocationId());
            json.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList _activityList = ServiceUtils.getHotpageData(json);
        return _activityList;
    }

    /**
     * These hooks return false, leaving the event to the caller; onStart and onStop also run the
     * base behaviour.
     */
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

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Clears the image cache and stops pending image downloads; this page has no carousel to
     * close.
     */
    @Override
    public void onClose() {
        if(memoryCache != null) //内存清理
            memoryCache.clear();
        if(imageLoader != null) //网络图片加载中断
            imageLoader.stopAll();
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onResume() {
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
     * Each call starts a new thread that loads the list only; overlapping calls each post their
     * own result.
     */
    public void updataData(final boolean isNew) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadHotPage();
            }
        }).start();
    }

}

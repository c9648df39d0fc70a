/*
 * Builds the hot-content screen: a network status bar on top, and below it a pull-to-refresh list
 * whose header is an image carousel of banners. Each load runs on a new worker thread that fetches
 * the banner module and then the hot list from the service layer. The results are posted to the
 * main thread, where the carousel is rebuilt and the adapter gets its rows or the empty tip is
 * shown. The banner module last fetched stays in bannerInfo, and index tracks the slide on screen;
 * the carousel's click and switch listeners read both. Loading starts from the constructor, and
 * onClose clears the cache, the carousel and pending image loads.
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
import android.widget.AbsListView;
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

public class HotPage extends BasePage{
    /**
     * Page id stamped on every statistics record sent through addTongjiMode.
     */
    public static final String PID_HOTPAGE = "1220005";

    private RelativeLayout container;
    ListView listView;
    ImgScrollerHolder bannerHolder;
    HotPageAdapter adapter;
    
    StatusTips statusTips;

    /**
     * Position in bannerInfo.mBannerInfos of the slide on screen; the switch listener sets it, and
     * it is reset to 0 whenever loadBanner builds a new carousel.
     */
    int index;
    RefreshableView refreshView;
    ProgressDialog progressDialog;
    MemoryCache memoryCache;
    ArrayList hotItems = new ArrayList();
    DnImg imageLoader = new DnImg();
    /**
     * Posts work to the main thread; loadCachedData uses this one, while loadBanner and
     * loadHotPage each build their own main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pull-to-refresh and load-more both start the same full reload of banner and list;
     * onCanLoadMore returns true in every case.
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
    /**
     * Set to false by the first getHotBanner call.
     */
    private boolean firstLoad = true;
    /**
     * Acts on the banner on screen, whose place the switch listener keeps in index, then records a
     * statistics event tagged with this page's pid.
     */
    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(bannerInfo == null || bannerInfo.mBannerInfos == null || bannerInfo.mBannerInfos.size() == 0) {
                return;
            }
            // index can lag a list just replaced; past its end the first banner is taken
            ServiceUtils.BannerImageInfo info = (ServiceUtils.BannerImageInfo) bannerInfo.mBannerInfos.get(index < bannerInfo.mBannerInfos.size() ? index : 0);
            // Shows the banner's redirect URL as a toast; the statistics record below carries the
            // banner title in its summary.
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
     * Stamps the record with this page's pid before handing it on; a null record is dropped
     * without error.
     */
    private void addTongjiMode(TongjiModeInfo infoObj) {
        if(infoObj != null) {
            infoObj.pid = PID_HOTPAGE;
            TongJi.addTongjiMode(infoObj);
        }
    }

    /**
     * Banner module from the last network fetch, written by getHotBanner on a worker thread and
     * read on the main thread by the click and switch listeners; null until a fetch returns one.
     */
    ServiceUtils.BannerMoudleInfo bannerInfo;

    int margin = Utils.getRealPixel2(30);
    /**
     * Two columns with three margins (left, middle, right): itemWidth = (W - 3 * margin) / 2,
     * where W is the scaled 720 width.
     */
    int itemWidth = (Utils.getRealPixel2(720) - margin * 3) / 2;
    int coverHeight = Utils.getRealPixel2(500);
    /**
     * Height is width divided by 0.75, a 3:4 portrait cell; an itemWidth of 300 gives an
     * itemHeight of 400.
     */
    int itemHeight = (int) ((itemWidth)  / 0.75);

    /**
     * Every constructor runs initViews, which builds the views and also starts the first load.
     */
    public HotPage(Context context) {
        super(context);
        initViews(context);
    }

    public HotPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HotPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Fills the page from the service layer's caches, with no network call: the banner cache
     * first, then the hot-list cache, each applied in its own runnable posted to the main thread
     * so views are touched only there.
     */
    final void loadCachedData() {
        ServiceUtils.BannerMoudleInfo cachedData = ServiceUtils.getBannerInfoCache();
        if(cachedData != null) {
            final ArrayList<ServiceUtils.BannerImageInfo> cachedList = cachedData.mBannerInfos;
            final ServiceUtils.BannerMoudleInfo finalInfo = cachedData;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(cachedList != null && cachedList.size() > 0) {
                        bannerHolder.setVisibility(VISIBLE);
                        // Height follows the first banner image's aspect ratio at full width, e.g.
                        // an image 750 wide and 375 high gives half the scaled 720 width; with no
                        // height the scaled 300 default is used.
                        if(cachedList.get(0).height > 0) {
                            bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (Utils.getRealPixel2(720) * ((float)cachedList.get(0).height / cachedList.get(0).width))));
                        } else {
                            bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
                        }
                        ArrayList<ImgScrollerHolder.Item> list = new ArrayList<ImgScrollerHolder.Item>();
                        // The loop variable shadows the bannerInfo field, so the field keeps the
                        // last network result and the listeners keep reading it, not this cached
                        // module.
                        for(ServiceUtils.BannerImageInfo bannerInfo : cachedList) {
                            ImgScrollerHolder.Item item = new ImgScrollerHolder.Item();
                            item.holderView = createHolderView(getContext(), bannerInfo.title, bannerInfo.desc_text, false);
                            item.imageUrl = bannerInfo.picUrl;
                            item.desc = bannerInfo.desc_text;
                            list.add(item);
                        }
                        bannerHolder.setItems(list, 5000);
                    }else {
                        bannerHolder.setVisibility(GONE);
                    }
                }
            });
        }
        final ArrayList cachedData1 = ServiceUtils.getHotpageDataCache();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty or missing cache shows the empty tip instead of clearing the adapter,
                // so rows already shown stay.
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
     * Builds the view tree once: network bar at the top of a RelativeLayout container, the refresh
     * view below it holding the list with the carousel as header, and the status tip centred over
     * the page; then starts the first load.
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

        adapter = new HotPageAdapter(this);

        bannerHolder = new ImgScrollerHolder(c);
        bannerHolder.setId(1);
        // Starts at the scaled 300 height until a loaded banner supplies its ratio.
        bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
        bannerHolder.setImageSwitchListener(new ImgScrollerHolder.ImageSwitchListener() {
            @Override
            public void onImageSwitched(View view) {
                Object tag = view.getTag();
                if(tag instanceof ImgScrollerHolder.Item) {
                    ImgScrollerHolder.Item item = (ImgScrollerHolder.Item) tag;
                    // Keeps the place of the banner now on screen for the click listener
                    for(int i = 0; bannerInfo != null && bannerInfo.mBannerInfos != null && i < bannerInfo.mBannerInfos.size(); i++) {
                        // Matches by picture URL; with duplicate URLs the first match wins, and
                        // with no match index keeps its old value.
                        if(item.imageUrl != null && item.imageUrl.equals(((ServiceUtils.BannerImageInfo) bannerInfo.mBannerInfos.get(i)).picUrl)) {
                            index = i;
                            break;
                        }
                    }
                    // holderView comes from createHolderView; if it is not an ItemView the cast
                    // fails, the trace is printed and the slide is left as it is.
                    ItemView itemView;
                    try {
                        itemView = (ItemView) item.holderView;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // A slide whose holder view is INVISIBLE is revealed when it comes on screen;
                    // other visibility states are left unchanged.
                    if(itemView != null && itemView.getVisibility() == INVISIBLE)
                        itemView.setVisibility(VISIBLE);
                }
            }
        });
        bannerHolder.setOnClickListener(bannerClickListener);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, networkMonitorBar.getId());
        refreshView = new RefreshableView(c);
        container.addView(refreshView, params);
        refreshView.setOrientation(LinearLayout.VERTICAL);
        refreshView.setRefreshListener(refreshListener);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(c);
        listView.setFadingEdgeLength(0);
        // The carousel is added as a non-selectable header before setAdapter, which older Android
        // versions require.
        listView.addHeaderView(bannerHolder, null, false);
        listView.setAdapter(adapter);
        Drawable d = new ColorDrawable();
        d.setAlpha(0);
        listView.setDividerHeight(0);
        listView.setSelector(getResources().getDrawable(R.drawable.my_list_selector1));
        refreshView.addView(listView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(c);
        // Added to the page rather than to the container, so the tip is centred over the whole
        // page, status bar included.
        addView(statusTips, params);
        statusTips.setVisibility(GONE);
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean visible) {

            }
        });
        // Retry from the tip runs the same full reload as pull-to-refresh.
        statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
            @Override
            public void onRetry() {
                updataData(true);
            }
        });
        // Loading begins as soon as the page is constructed, on a worker thread.
        updataData(true);
    }

    /**
     * Runs on the worker thread: fetches the banner module and, when it has at least one image,
     * posts a runnable that rebuilds the carousel. A null or empty list posts nothing, so the
     * carousel keeps what it showed. Returns true whenever the module is non-null, even with no
     * images.
     */
    final boolean loadBanner() {
        ServiceUtils.BannerMoudleInfo bannerInfo = this.getHotBanner();

        if(bannerInfo != null) {
            final ArrayList<ServiceUtils.BannerImageInfo> bannerList = bannerInfo.mBannerInfos;

            if(bannerList != null && bannerList.size() > 0) {
                final ServiceUtils.BannerMoudleInfo finalInfo1 = bannerInfo;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(finalInfo1 != null && bannerList != null && bannerList.size() > 0) {
                            bannerHolder.setVisibility(VISIBLE);
                            // Here the ratio comes from the module's own height and width, not
                            // from the first image as in loadCachedData; a module 720 wide and 360
                            // high gives half the scaled 720 width.
                            if(finalInfo1.height > 0) {
                                bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) (Utils.getRealPixel2(720) * ((float)finalInfo1.height / finalInfo1.width))));
                            } else {
                                bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
                            }
                            ArrayList<ImgScrollerHolder.Item> items = new ArrayList<ImgScrollerHolder.Item>();
                            for(ServiceUtils.BannerImageInfo info : bannerList) {
                                ImgScrollerHolder.Item item = new ImgScrollerHolder.Item();
                                item.holderView = createHolderView(getContext(), info.title, info.desc_text, false);
                                item.imageUrl = info.picUrl;
                                item.desc = info.desc_text;
                                items.add(item);
                            }
                            // the new carousel starts at its first banner
                            index = 0;
                            bannerHolder.setItems(items, 5000);
                        }else {
                            bannerHolder.setVisibility(GONE);
                        }
                    }
                }) ;
            }
        }
        return bannerInfo != null;
    }

    /**
     * Called on a worker thread. Returns true for a non-null list even if it is empty, while the
     * posted runnable shows the empty tip for both null and empty. A successful load hides an
     * empty tip shown earlier.
     */
    final boolean loadHotPage() {
        final ArrayList hotPage = getHotPage();
        // The fetch above blocks on this worker thread; only the view update is posted to the main
        // looper.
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
     * location_id and user_id are sent only when Configure has config info, otherwise an empty
     * JSON object goes out. The result is stored in bannerInfo as well as returned, replacing the
     * previous module even with null.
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
     * Unlike getHotBanner, this always sends location_id and user_id; a JSONException is printed
     * and the request goes with the keys put so far. Called from loadHotPage on the worker thread.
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
     * These key, result, back and lifecycle hooks return false, leaving the event to the caller;
     * onStart and onStop also run the base behaviour first.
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
     * Clears the image cache, closes the carousel and stops pending image downloads, checking each
     * field for null first.
     */
    @Override
    public void onClose() {
        if(memoryCache != null) //内存清理
            memoryCache.clear();
        if(bannerHolder != null) {
            bannerHolder.close();
        }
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
     * Each call starts a new thread that loads the banner and then the list, in that order; calls
     * are not serialised, so two reloads can overlap and their posted results are applied in the
     * order they finish.
     */
    public void updataData(final boolean isNew) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBanner();
                loadHotPage();
            }
        }).start();
    }
}

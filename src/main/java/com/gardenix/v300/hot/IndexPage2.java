/*
 * Builds a home screen whose scrolling list shows a banner carousel, an items strip, hot-list rows
 * and a bottom bar, filled first from cached server data and then from a background fetch.
 * initViews lays out the views, then calls updataData(true), which fills from the cache through
 * loadCachedData and starts a LoadDataRunnable thread. The fetch methods getHotBanner and
 * getIndexPage run on the calling thread. postHotBanner and postIndexPage hand their results to
 * the main looper through runnables, so view updates such as fillIndexPage happen on the UI
 * thread. onClose stops the carousel and unregisters the event listener that initViews added.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.index.TTBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPage2 extends BasePage {
    private Context context;
    private RelativeLayout titleBar, contentLayout;
    private ImageView logoImage;
    LinearLayout locationLayout;
    ImageButton menuButton, msgButton;
    TextView locationText;
    private BottomNavigationBar bottomBar;
    private IndexItemsView itemAdapter;
    private HotListAdapter hotListAdapter;
    private ListView listView;
    private MergeAdapter adapter;
    ImgScrollerHolder bannerHolder;
    private TTBar ttBar;
    private boolean firstLoad = true;

    DnImg imageLoader = new DnImg();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread calls updataData.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initViews registers it at its end.
     */
    Event.OnEventListener eventListener = new IndexEventListener(this);
    StatusTips statusTips;
    RefreshableView refreshView;
    /**
     * Last index data taken from the cache by loadCachedData.
     */
    PageDataInfo.IndexPageInfo indexPageInfo;
    /**
     * Set by loadCachedData only when the cached list is non-empty, and overwritten by every
     * getHotBanner call, even when that call returns null.
     */
    ServiceUtils.BannerMoudleInfo hotBannerInfo;
    ProgressDialog progressDialog;
    int pageState;

    public IndexPage2(Context context) {
        super(context);
        initViews(context);
    }

    public IndexPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndexPage2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Fills the page from cached data with no network call: first the banner carousel, then the
     * index content.
     */
    private void loadCachedData(){

        ServiceUtils.BannerMoudleInfo items;
        ArrayList<BannerInfo> bannerList;

        items = ServiceUtils.getBannerInfoCache();
        if (items != null) {
            bannerList = items.mBannerInfos;
            if (bannerList != null && bannerList.size() > 0) {
                hotBannerInfo = items;
                String[] bannerArray;
                // Collects only the image URLs, in list order; for example, three cached banners
                // give a three-element array.
                bannerArray = new String[bannerList.size()];
                for (int i = 0; i < bannerList.size(); i++) {
                    bannerArray[i] = bannerList.get(i).imageUrl;
                }
                bannerHolder.setImages(bannerArray);
                // Autoplay starts only when there is more than one image: three banners rotate,
                // while a single banner stays still.
                if (bannerList.size() > 1)
                    bannerHolder.play();
                bannerHolder.invalidate();
            }
        }

        PageDataInfo.IndexPageInfo indexPageInfo;
        boolean hasData;

        // A null cache leaves the index views empty and indexPageInfo unchanged.
        indexPageInfo = ServiceUtils.getIndexpageDataCache();
        if(indexPageInfo != null){
            hasData = fillIndexPage(indexPageInfo);
            this.indexPageInfo = indexPageInfo;
            if(!hasData)
                statusTips.showLoading();
        }
    }
    /**
     * Builds the whole view tree and then loads data. The order matters because loadCachedData and
     * fillIndexPage touch bannerHolder, statusTips, msgButton and the adapters, which must already
     * exist.
     */
    private void initViews(Context context) {
        this.context = context;
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        // contentLayout holds every view except statusTips, which is added to the page root
        // further down.
        addView(contentLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        // Id 1 is the anchor that the network bar and the refresh view position themselves
        // against.
        titleBar.setId(1);
        titleBar.setBackgroundResource(2130837778);
        contentLayout.addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        params.addRule(RelativeLayout.BELOW, 1);
        NetworkMonitorBar networkMonitorBar = new NetworkMonitorBar(context);
        contentLayout.addView(networkMonitorBar, params);
        networkMonitorBar.setId(2);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new BottomNavigationBar(context);
        contentLayout.addView(bottomBar, params);
        bottomBar.setId(3);
        // switchTo is static, so it is called on the class and not on the bottomBar instance
        // created above.
        BottomNavigationBar.switchTo(3);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 1);
        params.addRule(RelativeLayout.BELOW, 2);
        // The refresh view fills the space between the network bar (id 2) and the bottom bar (id
        // 3).
        params.addRule(RelativeLayout.ABOVE, 3);
        refreshView = new RefreshableView(context);
        contentLayout.addView(refreshView, params);
        refreshView.setOrientation(LinearLayout.VERTICAL);
        refreshView.setRefreshListener(refreshListener);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        // The list sits inside the refresh view, so the refresh view's listener handles
        // pull-to-refresh gestures on the list.
        refreshView.addView(listView, params);
        adapter = new MergeAdapter();

        // The carousel is the first list row; its size is set with AbsListView params because
        // ListView needs those for row views.
        bannerHolder = new ImgScrollerHolder(context);
        bannerHolder.setId(1);
        bannerHolder.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300)));
        bannerHolder.setImageSwitchListener(new IndexBannerSwitchListener(this));
        bannerHolder.setOnClickListener(clickListener);

        itemAdapter = new IndexItemsView(this, context);
        itemAdapter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(220)));

        hotListAdapter = new HotListAdapter(this);
        ttBar = new TTBar(context);

        // The merged adapter sets the row order: carousel, items strip, one row per hot-list
        // entry, then the TTBar footer.
        adapter.addView(bannerHolder, true);
        adapter.addView(itemAdapter);
        adapter.addAdapter(hotListAdapter);
        adapter.addView(ttBar);
        listView.setAdapter(adapter);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoImage = new ImageView(context);
        logoImage.setImageResource(2130837838);
        titleBar.addView(logoImage, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The left margin, not the RIGHT_OF rule, sets the horizontal offset from the title bar's
        // edge.
        params.addRule(RelativeLayout.RIGHT_OF, 9);
        params.leftMargin = Utils.getRealPixel2(30);
        locationLayout = new LinearLayout(context);
        locationLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.addView(locationLayout, params);
        locationLayout.setOnClickListener(clickListener);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        locationText = new TextView(context);
        locationText.setText(Configure.getLocationName());
        locationText.setSingleLine();
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        locationText.setTextColor(Utils.createColorStateList(0xff666666, 0xff999999));
        locationLayout.addView(locationText, lParams);

        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        lParams.leftMargin = Utils.getRealPixel2(10);
        ImageView arrowImage = new ImageView(context);
        arrowImage.setImageDrawable(Utils.newSelector(context, 2130837954, 2130837953));
        locationLayout.addView(arrowImage, lParams);


        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // msgContainer groups the two right-hand buttons, so they move together against the title
        // bar's right edge.
        RelativeLayout msgContainer = new RelativeLayout(context);
        titleBar.addView(msgContainer, params);

        RelativeLayout.LayoutParams params2;

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuButton = new ImageButton(context);
        // Id 4 lets msgButton place itself to the left of this button inside msgContainer.
        menuButton.setId(4);
        menuButton.setButtonImage(2130837970, 2130837971);
        msgContainer.addView(menuButton, params2);
        menuButton.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams params3;
        params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        params3.addRule(RelativeLayout.LEFT_OF, 4);
        params3.rightMargin = Utils.getRealPixel2(2);
        msgButton = new ImageButton(context);
        msgButton.setButtonImage(2130837972, 2130837973);
        msgContainer.addView(msgButton, params3);
        msgButton.setOnClickListener(clickListener);
        // msgButton starts hidden, and fillIndexPage hides it again each time data arrives.
        msgButton.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        // Added to the page root rather than contentLayout, so the tips overlay draws centred
        // above everything else.
        addView(statusTips, params);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new TipsVisibleChangeListener(this));
        statusTips.setOnRetryListener(new TipsRetryListener(this));

        // Runs after every view exists. useCache=true fills from the cache at once and also starts
        // the background fetch.
        updataData(true);

        // Paired with removeListener in onClose.
        Event.addListener(eventListener);
    }

    /**
     * A null list leaves the current rows unchanged, while an empty list clears them. The list is
     * replaced in place so HotListAdapter keeps using the same listData object.
     */
    private void setListData(ArrayList<BannerInfo> listData) {
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
            hotListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true for any non-null info and false only for null. info.mADItem is read without a
     * check, so it must not be null. The outer adapter is notified last so the merged list
     * re-measures after every section has changed.
     */
    boolean fillIndexPage(PageDataInfo.IndexPageInfo info) {
        if (info != null) {

            bannerHolder.setRoundCover(false);

            // Each fill sets the login role to ROLE_CAMERAMAN, hides the message button and
            // refreshes the bottom bar before the content updates.
            Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
            msgButton.setVisibility(View.GONE);
            bottomBar.refresh();

            itemAdapter.setItems(info.mItems);

            setListData(info.mADItem.mBannerInfos);

            ttBar.setTTLink(info.link);
            adapter.notifyDataSetChanged();

            return true;
        }
        return false;
    }

    /**
     * Fetches banners on the calling thread and posts the UI update to the main looper. It returns
     * true whenever the fetch gave a module, even one with an empty list.
     */
    final boolean postHotBanner() {
        ServiceUtils.BannerMoudleInfo items;
        ArrayList<BannerInfo> bannerList;

        items = getHotBanner();
        if (items != null) {
            bannerList = items.mBannerInfos;
            // Posting happens only for a non-empty list, so an empty result leaves the carousel as
            // it is.
            if (bannerList != null && bannerList.size() > 0)
                new Handler(Looper.getMainLooper()).post(new HotBannerUpdateRunnable(this, items, bannerList));
        }

        return items != null;
    }

    /**
     * Fetches index data on the calling thread and always posts IndexPageUpdateRunnable, even with
     * null info. The return value tells whether data arrived.
     */
    final boolean postIndexPage() {
        PageDataInfo.IndexPageInfo info;
        info = getIndexPage();
        new Handler(Looper.getMainLooper()).post(new IndexPageUpdateRunnable(this, info));
        return info != null;
    }

    /**
     * Builds the request and stores the response in hotBannerInfo before returning it.
     */
    private ServiceUtils.BannerMoudleInfo  getHotBanner() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Location and user id are added only when the config info is present; otherwise an
            // empty JSON object is sent.
            if (Configure.getConfigInfo(false) != null) {
                jsonObject.put("location_id", Configure.getLocationId());
                jsonObject.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        hotBannerInfo = ServiceUtils.getBannerInfo(jsonObject);

        if(firstLoad){
            firstLoad = false;
        }

        return hotBannerInfo;
    }

    /**
     * Unlike getHotBanner, this always adds location_id and user_id to the request.
     */
    public PageDataInfo.IndexPageInfo getIndexPage() {
        JSONObject data = new JSONObject();
        try {
            data.put("location_id", Configure.getLocationId());
            data.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.getIndexPage(data);
    }


    @Override
    public boolean onBack() {
        // Returning false leaves the back key to the caller.
        return false;
    }

    /**
     * Raw list of BannerInfo rows. setListData replaces its contents in place and then notifies
     * hotListAdapter.
     */
    ArrayList listData = new ArrayList();

    /**
     * Declared after the fields that use it, but initialised before the constructor body runs, so
     * initViews can attach it.
     */
    private android.view.View.OnClickListener clickListener = new IndexClickListener(this);

    private RefreshableView.RefreshListener refreshListener = new IndexRefreshListener(this);


    View.OnClickListener headerClickListener = new IndexHeaderClickListener(this);



    @Override
    public void onClose() {
        super.onClose();

        // Stops the carousel and then unregisters the listener added in initViews, so no events
        // reach a closed page.
        bannerHolder.close();
        Event.removeListener(eventListener);
    }

    /**
     * useCache=true paints cached data at once; false posts RefreshStartRunnable to the UI thread
     * instead. Both paths then start the background fetch.
     */
    public void updataData(boolean useCache) {
        if(useCache){
            loadCachedData();
        }else{
            handler.post(new RefreshStartRunnable(this));
        }

        // fetch fresh data in the background
        new Thread(new LoadDataRunnable(this)).start();
    }
}

/*
 * Shows a user's goods orders in five status tabs, each backed by its own list view inside a
 * ViewPager below a tab indicator. Each tab keeps an OrderListState whose type key and running
 * offset build the list request. Results come back through showTradeList, which fills that tab's
 * view and advances the offset. Order actions run on new threads: refund and generic operations
 * send JSON carrying the login id and token, while cancelling first goes through a reason-choice
 * or confirm popup. Views, tabs and the event listener are set up from every constructor, and
 * onClose releases the image loader, the cache and the listener.
 */
package com.gardenix.v340.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderListPage extends BasePage {
    
    private OrderPagerAdapter2 adapter;
    
    /**
     * Titles and keys are parallel arrays. Index i of each, the tab's pageNo, its list view and
     * its pager page all refer to the same tab, so both arrays must keep the same length and
     * order.
     */
    private final String[] tabTitles = {"待付款", "待确认", "待签到", "已完成", "已关闭"};
    private String[] tabKeys = {"unpaid", "tbc", "checkin", "completed", "closed"};
    
    private ViewPager pager;
    ArrayList pageViews;
    
    OrderListView3[] tabViews;
    
    DefaultIconRes iconRes;
    
    OnShowDotListener showDotListener;
    
    /**
     * Per-tab request state, indexed by pageNo; currentTab is the one the next getOrderList call
     * loads.
     */
    OrderListState[] tabs;
    OrderListState currentTab;
    
    ViewPagerIndicator indicator;
    
    /**
     * Reason lists from the latest trade list response, read when a cancel dialog is built; null
     * until a response arrives.
     */
    private PageDataInfo.CancelTradeReason cancelReasons;
    
    private boolean loading;
    
    /**
     * Items asked for per request, and also the step by which a tab's offset grows after a full
     * page.
     */
    private final int pageSize = 10;
    
    ProgressBar loadingBar;
    ProgressDialog progressDialog;
    
    DnImg imageLoader = new DnImg();
    
    boolean requesting = false;
    
    Handler handler = new Handler();
    
    public GoodsOrderListPage(Context context) {
        super(context);
        
        initViews(context);
    }
    
    public GoodsOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initViews(context);
    }
    
    public GoodsOrderListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initViews(context);
    }
    
    /**
     * pageNo is set to the array index so that a result can be routed back to tabs[pageNo] and
     * tabViews[pageNo]. The first tab starts as current.
     */
    private void initTabs() {
        tabs = new OrderListState[tabKeys.length];
        
        for (int i = 0; i < tabKeys.length; i++) {
            tabs[i] = new OrderListState(this);
            tabs[i].pageNo = i;
            tabs[i].orderType = tabKeys[i];
        }
        
        currentTab = tabs[0];
    }
    
    void selectTab(int pageNo) {
        pager.setCurrentItem(pageNo);
    }
    
    /**
     * A response shorter than pageSize counts as the last page and hides load-more, while a full
     * page moves the tab's offset on by pageSize. Example: offset 0 with 10 items back gives
     * offset 10 and load-more shown; 7 items back hides load-more and leaves the offset unchanged.
     */
    private void updateTabLoadState(int pageNo, int itemCount) {
        if (itemCount < pageSize) {
            tabViews[pageNo].hideLoadmore();
        } else {
            tabViews[pageNo].setVisibility(View.VISIBLE);
            tabs[pageNo].pageSize += pageSize;
            tabViews[pageNo].showLoadmore();
        }
    }
    
    /**
     * An offset of 0 means a first load or refresh, so old rows are cleared; this check has to run
     * before updateTabLoadState advances the offset. An empty or null list shows the empty state
     * only if the view holds no rows, so an empty later page keeps the rows already shown.
     */
    void showTradeList(int pageNo, PageDataInfo.TradeListPage info){
        cancelReasons = info.reasons;
        
        if (tabs[pageNo].pageSize == 0) tabViews[pageNo].clearItems();
        
        if (info.mTrades != null) {
            if (info.mTrades.size() > 0) {
                tabViews[pageNo].addItems(info.mTrades);
            } else if (!tabViews[pageNo].hasItems()) {
                tabViews[pageNo].showEmpty();
            }

            updateTabLoadState(pageNo, info.mTrades.size());
        } else if (!tabViews[pageNo].hasItems()) {
            tabViews[pageNo].showEmpty();
        }
        
        adapter.notifyDataSetChanged();
    }
    
    
    /**
     * Order matters here: initTabs runs first so currentTab exists, pageViews is created before
     * initListViews fills it, and the list views are added after setAdapter, followed by
     * notifyDataSetChanged.
     */
    private void initViews(Context context) {
        initTabs();
        setBackgroundColor(0xffF2F2F2);
        iconRes = DefaultIconRes.getInstance(context);
        RelativeLayout.LayoutParams params;
        
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
        indicator = new ViewPagerIndicator(context);
        // The id lets the pager below be placed with the BELOW rule.
        indicator.setId(3);
        indicator.setItemWidth(Utils.getRealPixel2(100));
        indicator.setItems(tabTitles);
        indicator.setOnChangePageListener(indicatorListener);
        addView(indicator, params);
        
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.BELOW, indicator.getId());
        pager = new ViewPager(context);
        addView(pager, params);
        pager.setOnPageChangeListener(pageChangeListener);
        
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
        addView(loadingBar, params);
        
        pageViews = new ArrayList();
        adapter = new OrderPagerAdapter2(this);
        pager.setAdapter(adapter);
        
        // Paired with removeListener in onClose.
        Event.addListener(eventListener);
        
        initListViews(context);
        
        // Posted through this page's handler with a 500 ms delay, so it runs after construction
        // has returned.
        handler.postDelayed(new GoodsOrderRefreshTask(this), 500);
    }
    
    @Override
    public void onClose() {
        // Each field is set to null after release, so a second onClose call skips it.
        if (imageLoader != null) {
            imageLoader.stopAll();
            imageLoader = null;
        }
        
        if (cache != null) {
            cache.clear();
            cache = null;
        }
        
        Event.removeListener(eventListener);
        
        super.onClose();
    }
    
    
    /**
     * These listeners are field initializers. They run before the constructor body calls
     * initViews, so they are non-null when handed to the indicator, the pager and Event.
     */
    private Event.OnEventListener eventListener = new GoodsOrderEventListener(this);
    
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    
    private ViewPagerIndicator.OnChangePageListener indicatorListener = new IndicatorChangeListener(this);
    
    /**
     * Shows the spinner and sends a refund operate request for orderSn on a new thread. A
     * JSONException only prints its trace, and the partly filled object is still sent.
     */
    void requestRefund(String orderSn){
        loadingBar.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", Configure.getLoginUid());
            json.put("access_token", Configure.getLoginToken());
            json.put("order_sn", orderSn);
            json.put("operate", "refund");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Thread(new ToastTradeOperateTask(this, json)).start();
    }

    /**
     * A null or empty reasonItems goes straight to a plain confirm dialog, which needs a non-null
     * trade. reasonItems is a field, so a cancelType other than service, post or activity leaves
     * whatever value it last held.
     */
    void showCancelReasonDialog(final String operateText, final PageDataInfo.TradeOrderInfo trade, final String operate) {
        // Cleared so that a reason picked in an earlier dialog does not carry into this one.
        selectedReason = null;

        if (cancelReasons != null && trade != null && trade.cancelType != null) {
            if (trade.cancelType.equals("service")) {
                reasonItems = cancelReasons.serviceResons;
            } else if (trade.cancelType.equals("post")) {
                reasonItems = cancelReasons.postResons;
            } else if (trade.cancelType.equals("activity")){
                reasonItems = cancelReasons.activityResons;
            }
        } 
        
        // The two conditions are complements, so exactly one popup opens: a plain confirm page
        // when there are no reasons, or a single-choice list with -1 as the initial selection.
        if(reasonItems == null || reasonItems.length == 0){
            showConfirmDialog(operateText, trade.orderId, operate);
        }else if(reasonItems != null && reasonItems.length > 0){
            ChoicePage choicePage = new ChoicePage(getContext());
            choicePage.setTitle("请选择原因");
            choicePage.setSingleChoiceItems(reasonItems, -1, new ChoiceItemListener(this));
            choicePage.setNegativeButton("取消", new ChoiceCancelListener(this, choicePage));
            choicePage.setPositiveButton("确定", new ReasonConfirmListener(this, trade, operate, choicePage));
            Main.getInstance().popupPage(choicePage);
        }
    }

    /**
     * Does nothing while loading is true or when orderSn is null or empty. Any earlier progress
     * dialog is dismissed first, so progressDialog holds only one.
     */
    void runOrderTask(String orderSn, String operate){
        if (!loading && orderSn != null && orderSn.length() > 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            progressDialog = ProgressDialog.show(getContext(), "", "请稍候...");
            new Thread(new OrderOperateTask(this, orderSn, operate)).start();
        }
    }

    /**
     * Same request shape as requestRefund, but operate and remark come from the caller.
     */
    void requestOrderOperation(final String orderSn, final String operate, final String remark){
        loadingBar.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", Configure.getLoginUid());
            json.put("order_sn", orderSn);
            json.put("operate", operate);
            json.put("access_token", Configure.getLoginToken());
            json.put("remark", remark);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        new Thread(new TradeOperateTask2(this, json)).start();


    }
    
    
    /**
     * Creates one list view per title and adds each to pageViews in index order, so
     * pageViews.get(i) is tabViews[i].
     */
    private void initListViews(Context context) {
        tabViews = new OrderListView3[tabTitles.length];
        
        for(int i = 0; i < tabTitles.length; i ++){
            tabViews[i] = new OrderListView3(this, getContext());
            pageViews.add(tabViews[i]);
        }
        
        adapter.notifyDataSetChanged();
    }
    
    /**
     * The prompt embeds str, and the positive button passes operate and orderSn on to
     * ReasonOptionListener.
     */
    final void showConfirmDialog(final String str, final String orderSn, final String operate){
        final AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "确认 【" + str + "】 ？");
        alertPage.setNegativeButton("取消", new AlertCloseListener(this, alertPage));
        alertPage.setPositiveButton("确认", new ReasonOptionListener(this, operate, orderSn, alertPage));
        Main.getInstance().popupPage(alertPage);
    }
    
    /**
     * Loads the next page for currentTab. pageNo is read now and handed to the loader, so the
     * loader gets the tab that was current at request time even if the user switches tabs
     * meanwhile.
     */
    final void getOrderList(){
        requesting = true;
        final int pageNo = currentTab.pageNo;
        
        // With an offset of 20, the limit below becomes "20,10"; goods_type is sent as an empty
        // string.
        JSONObject json = new JSONObject();
        
        try {
            json.put("user_id", Configure.getLoginUid());
            json.put("access_token", Configure.getLoginToken());
            json.put("trade_type", currentTab.orderType);
            json.put("goods_type", "");
            // "offset,count"
            json.put("limit", new StringBuilder().append(currentTab.pageSize).append(",").append(pageSize).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        new Thread(new TradeListLoader(this, json, pageNo)).start();
    }

    /**
     * Uses the same single-dialog pattern as runOrderTask but without the loading check;
     * RepayTask2 receives orderSn and pageLink.
     */
    public void payProcess(String orderSn, String orderType, Link pageLink) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "支付跳转中，请稍候...");
        new Thread(new RepayTask2(this, orderSn, pageLink)).start();
    }

    public void setOnShowDotListener(OnShowDotListener showDotListener) {
        this.showDotListener = showDotListener;
    }

    /**
     * OrderListPage registers one of these through setOnShowDotListener.
     */
    public interface OnShowDotListener {
        public void onShowDot(boolean isShow);
    }

    /**
     * Cleared and set to null in onClose.
     */
    MemoryCache cache = new MemoryCache();
    String selectedReason = null;
    String[] reasonItems = null;

}

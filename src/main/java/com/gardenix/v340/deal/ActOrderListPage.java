/*
 * Shows a tabbed list of the user's orders: an indicator strip sits above a ViewPager with one
 * OrderListView per trade type, and a centered progress bar overlays both. Each tab has an
 * OrderListQuery holding its position, trade-type string and paging offset. getOrderList sends the
 * current tab's query on a background thread, and showTradePage fills that tab's view with the
 * result. Refunds and other order operations also run on their own threads, and the cancel flow
 * picks a reason list or a plain confirmation. init registers the event listener and onClose
 * removes it, along with stopping image loading and clearing the cache.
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
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.CancelTradeReason;
import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.ctrls.ViewPagerIndicator.OnChangePageListener;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActOrderListPage extends BasePage {

    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    ViewPagerIndicator indicator;

    ArrayList pageViews;

    /**
     * One query per trade type, indexed the same way as tabViews and the indicator titles, so a
     * position means the same tab in all three.
     */
    OrderListQuery[] tabs;
    OrderListView[] tabViews;
    /**
     * Starts as the first tab; getOrderList always reads from this one.
     */
    OrderListQuery currentTab;

    ProgressBar loadingBar;
    ProgressDialog progressDialog;

    DefaultIconRes iconRes;

    /**
     * Serves both as the row count in each request and as the step added to a tab's offset after a
     * full page.
     */
    private final int pageSize = 10;
    DnImg imageLoader = new DnImg();
    boolean loading = false;
    Handler handler = new Handler();

    /**
     * Titles are shown in the indicator while tradeTypes go to the server, so the two arrays must
     * keep the same order and length.
     */
    private final String[] tabTitles = new String[]{"待付款", "待签到", "已完成", "已关闭"};
    private String[] tradeTypes = new String[]{"unpaid", "checkin", "completed", "closed"};

    private Event.OnEventListener eventListener = new OrderListEventListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new OrderTabPageChangeListener(this);

    private ViewPagerIndicator.OnChangePageListener changePageListener = new OrderListPageChangeListener(this);

    public ActOrderListPage(Context context) {
        super(context);

        init(context);
    }

    public ActOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ActOrderListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void initTabs() {
        // statusCode is the tab position, which showTradePage uses later to find the matching
        // view; title holds the server trade type, not the displayed label.
        tabs = new OrderListQuery[tradeTypes.length];
        for (int i = 0; i < tradeTypes.length; i++) {
            tabs[i] = new OrderListQuery(this);
            tabs[i].statusCode = i;
            tabs[i].title = tradeTypes[i];
        }

        currentTab = tabs[0];
    }

    void selectPage(int id) {
        viewPager.setCurrentItem(id);
    }

    // A short page means the list is complete; a full page advances the offset for the next load.
    private void updateLoadState(int id, int size){
        if (size < pageSize) {
            tabViews[id].hideFootView();
        } else {
            tabViews[id].setVisibility(View.VISIBLE);
            tabs[id].index += pageSize;
            tabViews[id].showFootView();
        }
    }
    private PageDataInfo.CancelTradeReason cancelReasons;
    /**
     * statusCode must be a valid tab position, because it indexes tabs and tabViews directly. An
     * offset of 0 means this is the first page, so earlier rows are cleared before appending. For
     * example, a full second page of 10 trades moves the offset from 10 to 20, while 3 trades hide
     * the footer and leave it at 10.
     */
    void showTradePage(int statusCode, PageDataInfo.TradeListPage page) {
        // Every result replaces the stored reasons, including with null, and showCancelDialog
        // reads whatever arrived last.
        cancelReasons = page.reasons;
        if (tabs[statusCode].index == 0)
            tabViews[statusCode].clearOrders();

        if (page.mTrades != null) {

            if (page.mTrades.size() > 0)
                tabViews[statusCode].appendOrders(page.mTrades);
            else if (!tabViews[statusCode].hasOrders()) {
                tabViews[statusCode].showNoContent();
            }
            updateLoadState(statusCode, page.mTrades.size());
        } else if (!tabViews[statusCode].hasOrders()) {
            tabViews[statusCode].showNoContent();
        }
        // The adapter is told to refresh even when nothing was appended, so the pager redraws the
        // empty state.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters here: tabs must exist before any load, and the adapter must be set before
     * initPages, which notifies it. The delayed first load gives the layout 500 ms to settle
     * before the request starts.
     */
    private void init(Context context) {
        initTabs();
        setBackgroundColor(0xfff2f2f2);

        iconRes = DefaultIconRes.getInstance(context);

        RelativeLayout.LayoutParams lp;
        // Heights and widths pass through Utils.getRealPixel2, so the 90 and 100 are in the app's
        // design units rather than raw pixels.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        indicator = new ViewPagerIndicator(context);
        // A fixed id lets the pager's layout rule place it below the indicator.
        indicator.setId(3);
        indicator.setItemWidth(Utils.getRealPixel2(100));
        indicator.setItems(tabTitles);
        indicator.setOnChangePageListener(changePageListener);
        addView(indicator, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, indicator.getId());
        viewPager = new ViewPager(context);
        addView(viewPager, lp);
        viewPager.setOnPageChangeListener(pageChangeListener);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
        addView(loadingBar, lp);

        pageViews = new ArrayList();
        pagerAdapter = new OrderPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // The listener is removed again in onClose; without that, events would keep reaching a
        // closed page.
        Event.addListener(eventListener);

        initPages(context);

        handler.postDelayed(new OrderListLoader(this), 500);
    }

    /**
     * The progress bar is shown before the request. A JSONException is only printed, so the task
     * still starts with whatever keys were already put.
     */
    void requestRefund(String s) {
        loadingBar.setVisibility(View.VISIBLE);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", Configure.getLoginUid());
            jsonParams.put("access_token", Configure.getLoginToken());
            jsonParams.put("order_sn", s);
            jsonParams.put("operate", "refund");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new TradeOperaTask(this, jsonParams)).start();
    }

    void showCancelDialog(String title, PageDataInfo.TradeOrderInfo info, String operate) {
        // Clearing the old choice stops a reason from a previous dialog from being submitted with
        // this order.
        selectedReason = null;
        // Reason list depends on the order's cancel type; an unmatched type keeps the previous list.
        if (cancelReasons != null && info != null) {
            if (info.cancelType != null) {
                if (info.cancelType.equals("service"))
                    reasonItems = cancelReasons.serviceResons;
                else if (info.cancelType.equals("post"))
                    reasonItems = cancelReasons.postResons;
                else if (info.cancelType.equals("activity"))
                    reasonItems = cancelReasons.activityResons;
            }
        }

        // info is dereferenced here, so a null info with no reason list throws. An empty reason
        // array falls back to the plain confirm.
        if (reasonItems == null || reasonItems.length == 0)
            showConfirmDialog(title, info.orderId, operate);
        else if (reasonItems != null && reasonItems.length > 0) {
            ChoicePage choicePage = new ChoicePage(getContext());
            choicePage.setTitle("请选择原因");
            // -1 opens the list with no item preselected.
            choicePage.setSingleChoiceItems(reasonItems, -1, new ChoiceItemClickListener(this));
            choicePage.setNegativeButton("取消", new PopupCloseClickListener(this, choicePage));
            choicePage.setPositiveButton("确定", new ReasonSubmitClickListener(this, info, operate, choicePage));
            Main.getInstance().popupPage(choicePage);
        }
    }

    /**
     * Both persist between dialogs; reasonItems keeps the last matched list when a later order's
     * cancel type matches nothing.
     */
    String selectedReason = null;
    String[] reasonItems = null;

    /**
     * Unlike requestRefund, this sends a caller-chosen operation and a remark, and it runs through
     * the retry task.
     */
    void operateOrder(String s, String s1, String remark) {
        loadingBar.setVisibility(View.VISIBLE);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", Configure.getLoginUid());
            jsonParams.put("order_sn", s);
            jsonParams.put("operate", s1);
            jsonParams.put("access_token", Configure.getLoginToken());
            jsonParams.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread(new TradeOperaRetryTask(this, jsonParams)).start();
    }

    private void initPages(Context context) {
        tabViews = new OrderListView[tabTitles.length];

        for (int i = 0; i < tabTitles.length; i++) {
            tabViews[i] = new OrderListView(this, getContext());
            pageViews.add(tabViews[i]);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * s is the order number and s1 the operation. They are passed to the click listener in swapped
     * order (s1, s), which that listener's constructor must expect.
     */
    final void showConfirmDialog(String title, final String s, final String s1){
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "确认 【" + title + "】 ？");
        alertPage.setNegativeButton("取消", new ActOrderCloseListener(this, alertPage));
        alertPage.setPositiveButton("确认", new OrderOperateClickListener(this, s1, s, alertPage));
        Main.getInstance().popupPage(alertPage);
    }

    /**
     * The status code is captured before the thread starts, so the result lands on the tab that
     * made the request even if the user switches tabs meanwhile.
     */
    final void getOrderList() {
        loading = true;
        final int statusCode = currentTab.statusCode;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
            jsonObject.put("trade_type", currentTab.title);
            jsonObject.put("type_id", "42");
            // The limit is sent as "offset,count"; for example, an offset of 20 gives "20,10".
            jsonObject.put("limit", currentTab.index + "," + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread(new TradeListLoader2(this,jsonObject, statusCode)).start();
    }

    /**
     * The null checks let a repeated close skip resources already released.
     */
    @Override
    public void onClose() {
        if(imageLoader != null){
            imageLoader.stopAll();
            imageLoader = null;
        }
        if(cache != null){
            cache.clear();
            cache = null;
        }
        Event.removeListener(eventListener);

        super.onClose();
    }

    public void setOnShowDotListener(ActOrderListPage.OnShowDotListener listener) {
        showDotListener = listener;
    }

    ActOrderListPage.OnShowDotListener showDotListener;
    MemoryCache cache = new MemoryCache();

	public static interface OnShowDotListener {
	    public void onShowDot(boolean isShow);
	}
}

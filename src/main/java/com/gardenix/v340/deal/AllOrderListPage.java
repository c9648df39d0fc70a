/*
 * Shows one scrolling order list for a single trade type, which setParams supplies and which
 * triggers the first load. The title bar holds a back button plus either a plain title or a
 * tappable filter label with an arrow, and a SelectOrderStateView of filter labels can overlay the
 * list. getOrderList requests the next page on a background thread, and setPageInfo appends the
 * rows, advances the offset and picks the title style according to whether the response carries
 * filters. Refunds, order operations and payments each start their own thread, and the payment
 * paths replace any open progress dialog first.
 */
package com.gardenix.v340.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.CancelTradeReason;
import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderListPage extends BasePage {

    TextView filterText;

    OrderListView2 orderList;

    ProgressBar loadingBar;
    ProgressDialog progressDialog;

    DefaultIconRes iconRes;

    /**
     * Index of the checked filter label, reapplied to stateView whenever a page brings filters.
     */
    int selectedFilter = 0;

    MemoryCache cache = new MemoryCache();
    DnImg imageLoader = new DnImg();
    boolean loaded = false, loading = false;
    Handler handler = new Handler();

    private final int pageSize = 10;
    /**
     * Start row of the next request; it only advances after a full page.
     */
    int offset = 0;

    /**
     * Stays null until setParams receives a "trade_type" entry.
     */
    public String tradeType;

    /**
     * When true, the next setPageInfo empties the list before adding rows and then resets the
     * flag, so a reload replaces rows instead of stacking them.
     */
    boolean needRefresh = false;

    /**
     * While true, requestPay ignores calls.
     */
    private boolean busy;

    private Event.OnEventListener eventListener = new OrderEventListener(this);

    SelectOrderStateView stateView;
    RelativeLayout filterLayout;
    ImageView arrowView;
    public AllOrderListPage.SelectLabelListener mSelectLabelListener = new SortLabelSelectListener(this);
    /**
     * Shared by the filter label and the overlay, so a tap on either goes through the same
     * handler.
     */
    private OnClickListener clickListener = new FilterTabClickListener(this);

    public AllOrderListPage(Context context) {
        super(context);

        initViews(context);

        iconRes = DefaultIconRes.getInstance(context);
    }

    public AllOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public AllOrderListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private ImageButton backButton;
    private TextView titleText;

    // A short page means the list is complete; a full page advances the offset for the next load.
    private void updateListState(int size){
        if (size < pageSize) {
            orderList.hideLoadMore();
        } else {
            orderList.setVisibility(View.VISIBLE);
            offset += pageSize;
            orderList.showLoadMore();
        }
    }

    /**
     * The title bar gets id 1 so that both the list and the filter overlay can be laid out below
     * it.
     */
    private void initViews(Context context){

        setBackgroundColor(getResources().getColor(2131099693));

        RelativeLayout.LayoutParams lp;

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout titleParent = new RelativeLayout(context);
        titleParent.setBackgroundResource(2130837777);
        addView(titleParent, lp);
        titleParent.setId(0x01);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setText("");
        // The plain title and the filter label share the centre of the bar and both start hidden;
        // setTitleStyle later shows exactly one of them.
        titleText.setVisibility(GONE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);
        titleParent.addView(titleText, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        filterLayout = new RelativeLayout(context);
        filterLayout.setVisibility(GONE);
        filterLayout.setOnClickListener(clickListener);
        titleParent.addView(filterLayout, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        filterText = new TextView(context);
        // A fixed id lets the arrow be placed to the right of the filter text.
        filterText.setId(7456);
        filterText.setText("");
        filterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        filterText.setTextColor(0xff333333);
        filterLayout.addView(filterText, lp);

        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(14), Utils.getRealPixel2(8));
        lp.leftMargin = Utils.getRealPixel2(15);
        lp.addRule(RelativeLayout.RIGHT_OF, filterText.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowView = new ImageView(context);
        arrowView.setBackgroundResource(2130838053);
        filterLayout.addView(arrowView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(new BackClickListener(this));
        titleParent.addView(backButton, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleParent.getId());

        orderList = new OrderListView2(this, context);
        // The list shows its loading state until the first page arrives.
        orderList.showLoading();
        addView(orderList, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(View.GONE);
        addView(loadingBar, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleParent.getId());
        stateView = new SelectOrderStateView(context, mSelectLabelListener);
        // Added after the list and the progress bar, so when visible it draws above both, covering
        // everything below the title bar.
        stateView.setVisibility(View.GONE);
        stateView.setOnClickListener(clickListener);
        addView(stateView, lp);


        Event.addListener(eventListener);
    }

    /**
     * A JSONException is only printed and the request still starts with the keys already put.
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
        new Thread(new OrderOperateToastRunnable(this, jsonParams)).start();
    }

    String selectedReason = null;
    String[] reasonItems = null;
    private PageDataInfo.CancelTradeReason cancelReasons;

    void showCancelDialog(String title, PageDataInfo.TradeOrderInfo info, String operate) {

        // Clearing the old choice stops a previous dialog's reason from carrying over to this
        // order.
        selectedReason = null;
        // Reason list depends on the order's cancel type; an unmatched type keeps the previous list.
        if (cancelReasons != null && info != null && info.cancelType != null) {
            if (info.cancelType.equals("service"))
                reasonItems = cancelReasons.serviceResons;
            else if (info.cancelType.equals("post"))
                reasonItems = cancelReasons.postResons;
            else if (info.cancelType.equals("activity"))
                reasonItems = cancelReasons.activityResons;
        }

        // A null info with no reason list throws here; an empty array falls back to the plain
        // confirm.
        if (reasonItems == null || reasonItems.length == 0)
            showConfirmDialog(title, info.orderId, operate);
        else if (reasonItems != null && reasonItems.length > 0) {
            ChoicePage choicePage = new ChoicePage(getContext());
            choicePage.setTitle("请选择原因");
            // -1 opens the reason list with nothing preselected.
            choicePage.setSingleChoiceItems(reasonItems, -1, new ChoiceClickListener(this));
            choicePage.setNegativeButton("取消", new ClosePopupClickListener(this, choicePage));
            choicePage.setPositiveButton("确定", new ReasonConfirmClickListener(this, info, operate, choicePage));
            Main.getInstance().popupPage(choicePage);
        }
    }

    /**
     * Calls with a null or empty order number are dropped. Any open dialog is dismissed before a
     * new one is shown, so only one progress dialog is tracked at a time.
     */
    final void requestPay(String s, String payType){
        if (busy || s == null || s.length() <= 0)
            return;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "请稍候...");
        new Thread(new OrderOperateDismissRunnable(this, s, payType)).start();
    }

    /**
     * Sends a caller-chosen operation plus remark for one order; the progress bar is shown before
     * the thread starts.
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

        new Thread(new OrderOperateRunnable(this, jsonParams)).start();
    }

    /**
     * s is the order number and s1 the operation; the listener receives them in swapped order (s1,
     * s).
     */
    final void showConfirmDialog(String title, final String s, final String s1){
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "确认 【" + title + "】 ？");
        alertPage.setNegativeButton("取消", new CloseAlertClickListener(this, alertPage));
        alertPage.setPositiveButton("确认", new AlertActionClickListener(this, s1, s, alertPage));
        Main.getInstance().popupPage(alertPage);
    }

    /**
     * Unlike showConfirmDialog, the title is shown unchanged as the message. The positive button
     * goes to the refund listener, and the negative one only closes the alert.
     */
    final void showReconsiderDialog(String title, final String s, final String s1) {
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", title);
        alertPage.setNegativeButton("我考虑一下", new DismissAlertClickListener(this, alertPage));
        alertPage.setPositiveButton("确认", new AlertRefundClickListener(this, s1, s, alertPage));
        Main.getInstance().popupPage(alertPage);
    }

    /**
     * Only offset and page size change between calls; for example, after two full pages the offset
     * is 20 and the limit is "20,10". goods_type is always sent empty.
     */
    final void getOrderList() {
        loading = true;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
            jsonObject.put("trade_type", tradeType);
            jsonObject.put("goods_type", "");
            jsonObject.put("limit", this.offset + "," + this.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread(new TradeListLoadRunnable(this,jsonObject)).start();
    }

    /**
     * Reasons are replaced by every result, including with null. A refresh pending from
     * needRefresh clears the list first, so new rows do not mix with stale ones.
     */
    final void setPageInfo(PageDataInfo.TradeListPage page) {
        cancelReasons = page.reasons;
        if (needRefresh) {
            orderList.showLoading();
            orderList.clearOrders();
            needRefresh = false;
        }

        if (page.mTrades != null) {

            if (page.mTrades.size() > 0)
                orderList.addOrders(page.mTrades);
            else if (!orderList.hasOrders()) {
                orderList.showNoContent();
            }
            updateListState(page.mTrades.size());
        } else if (!orderList.hasOrders()) {
            orderList.showNoContent();
        }

        // A non-empty filter list switches the bar to the tappable filter label with the checked
        // label restored. Otherwise the plain title is shown. In both branches a null title keeps
        // the previous text.
        if (page.mFilters != null && page.mFilters.size() > 0) {
            setTitleStyle(true);
            stateView.setLabelInfo(page.mFilters);
            stateView.setCheck(selectedFilter);
            if (page.title != null)
                filterText.setText(page.title);
        }else{
            setTitleStyle(false);
            if (page.title != null){
                titleText.setText(page.title);
            }
        }
    }

    /**
     * The null checks let a repeated close skip resources already released, and the listener
     * registered in initViews is removed here.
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

    /**
     * Like requestPay, any open dialog is replaced by a new one before RepayTask starts, but here
     * there is no busy check or order-number check.
     */
    public void payProcess(String s, String payType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "支付跳转中，请稍候...");
        new Thread(new RepayTask(this,s)).start();
    }

    @Override
    public void setParams(HashMap params) {
        if (params != null && params.containsKey("trade_type")) {
            tradeType = (String) params.get("trade_type");
            getOrderList();
        }
    }

    public void setSortArrowRota(boolean filterChecked) {
        // Flipping the arrow by 180 degrees marks the filter overlay as open; 0 restores the
        // closed direction.
        if (filterChecked)
            arrowView.setRotation(180);
        else
            arrowView.setRotation(0);
    }

    /**
     * The two views take turns: showing the filter label hides the plain title, and the reverse.
     */
    public void setTitleStyle(Boolean show){
        if (show){
            titleText.setVisibility(GONE);
            filterLayout.setVisibility(View.VISIBLE);
        }else{
            titleText.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(GONE);
        }
    }

	/**
	 * Callback through which the filter overlay reports a chosen label's id, text and ordering
	 * flag; this page's implementation is SortLabelSelectListener.
	 */
	public static interface SelectLabelListener {
	    public void setTitle(String strLabelId, String strText, int desc);
	}
}

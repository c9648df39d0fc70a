/*
 * Order list screen: a ListView inside a pull-to-refresh container, with a load-more footer below
 * the rows and a centred status overlay for loading, failure and empty states. Callers fill it
 * through clearItems and addItems, and addItems also refreshes the adapter and hides the overlay.
 * Through VisibleChangeListener, the overlay's visibility flips the list's visibility. The
 * overlay's retry, the pull-to-refresh and the scroll listener all lead back to the page's
 * getOrderList.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LoadmoreFootView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;
import java.util.List;

class OrderListView3 extends RelativeLayout {
    private OrderListAdapter3 adapter;
    /**
     * The footer's visibility also gates load-more: the scroll listener requests another page only
     * while the footer is VISIBLE.
     */
    LoadmoreFootView footView;
    private List items;
    ListView listView;
    final GoodsOrderListPage page;
    private RefreshableView refreshView;
    /**
     * Field initialisers run after super and before the constructor body, so both listeners
     * already exist when initViews attaches them.
     */
    private RefreshableView.RefreshListener refreshListener = new OrderListRefreshListener3(this);
    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    StatusTips statusTips;

    public OrderListView3(GoodsOrderListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        // 13 is RelativeLayout.CENTER_IN_PARENT; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        layoutParams.addRule(13);
        refreshView = new RefreshableView(context);
        refreshView.setOrientation(1);
        refreshView.setRefreshListener(refreshListener);
        refreshView.setRefreshEnabled(true);
        addView(refreshView, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);
        refreshView.addView(listView, layoutParams2);
        footView = new LoadmoreFootView(context);
        // 8 is View.GONE; the footer stays hidden until showLoadmore, and it is added before
        // setAdapter, which older Android releases require for footers.
        footView.setVisibility(8);
        listView.addFooterView(footView);
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(13);
        statusTips = new StatusTips(context);
        addView(statusTips, layoutParams);
        // The overlay starts in the loading state, so the list is hidden until the first addItems
        // hides the overlay.
        statusTips.showLoading();
        statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
        statusTips.setOnRetryListener(new RetryListener(this));
        // The adapter keeps this same list object, so items must not be replaced, only changed in
        // place.
        items = new ArrayList();
        adapter = new OrderListAdapter3(page, items);
        listView.setAdapter(adapter);
    }

    public void finishRefresh() {
        refreshView.finishRefresh(true);
    }

    /**
     * Each element must be a TradeOrderInfo, or the cast throws; an empty array still notifies the
     * adapter and hides the overlay.
     */
    public void addItems(List array) {
        int i = 0;
        while (i < array.size()) {
            items.add((PageDataInfo.TradeOrderInfo) array.get(i));
            i++;
        }
        adapter.notifyDataSetChanged();
        statusTips.hide();
    }

    /**
     * Does not notify the adapter, so the rows stay on screen until the next notifyDataSetChanged,
     * as in addItems.
     */
    public void clearItems() {
        items.clear();
    }

    public void showLoading() {
        statusTips.showLoading();
    }

    /**
     * Failure and empty states also hide the footer, which stops further load-more requests.
     */
    public void showAccessFail() {
        statusTips.showAccessFail();
        hideLoadmore();
    }

    public void showEmpty() {
        statusTips.showNoContent("\u6682\u65e0\u5185\u5bb9");
        hideLoadmore();
    }

    public void hideLoadmore() {
        footView.setVisibility(8);
    }

    public void showLoadmore() {
        footView.setVisibility(0);
    }

    public boolean hasItems() {
        if (items.size() > 0) {
            return true;
        }
        return false;
    }
}

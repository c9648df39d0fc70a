/*
 * Builds an order list screen. A pull-to-refresh container holds a ListView with a load-more
 * footer, and centered status tips cover the loading, failure and empty states. Orders live in one
 * list shared with OrderListAdapter, so appendOrders and clearOrders change what the adapter
 * reads. Each listener links back to this view: scrolling to the end asks the page for more,
 * pulling refreshes, retry reloads, and the status tips hide the list while they are showing.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.LoadmoreFootView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;
import java.util.List;

class OrderListView extends RelativeLayout {
    private OrderListAdapter adapter;
    ListView listView;
    LoadmoreFootView footView;
    final ActOrderListPage page;
    private RefreshableView refreshView;
    private List orders;
    /**
     * Field initializers run before the constructor body, so both listeners exist when initViews
     * attaches them.
     */
    private RefreshableView.RefreshListener refreshListener = new OrderListRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new OrderListScrollListener(this);
    StatusTips statusTips;

    public OrderListView(ActOrderListPage page2, Context context) {
        super(context);
        this.page = page2;
        initViews(context);
    }

    private void initViews(Context context) {
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT. The refresh view
        // fills this layout, and the status tips sit centered on top of it.
        LayoutParams fillParams = new LayoutParams(-1, -1);
        fillParams.addRule(13);
        LayoutParams wrapParams = new LayoutParams(-2, -2);
        wrapParams.addRule(13);

        this.refreshView = new RefreshableView(context);
        this.refreshView.setOrientation(1);
        this.refreshView.setRefreshListener(this.refreshListener);
        this.refreshView.setRefreshEnabled(true);
        addView(this.refreshView, fillParams);

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);
        this.listView = new ListView(context);
        this.listView.setDividerHeight(0);
        this.listView.setFadingEdgeLength(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnScrollListener(this.scrollListener);
        this.refreshView.addView(this.listView, listParams);

        this.footView = new LoadmoreFootView(context);
        // The footer starts hidden. The scroll listener only loads more while the footer is
        // visible, so paging stays off until showFootView is called.
        this.footView.setVisibility(GONE);
        // The footer is added before setAdapter, which ListView required on older platform
        // versions.
        this.listView.addFooterView(this.footView);

        this.statusTips = new StatusTips(context);
        addView(this.statusTips, wrapParams);
        this.statusTips.showLoading();
        // While the tips are visible this listener keeps the list GONE, and it shows the list
        // again once they hide.
        this.statusTips.setOnVisibleChangeListener(new OrderListVisibleListener(this));

        this.statusTips.setOnRetryListener(new OrderListRetryListener(this));

        // The adapter receives this same list instance, so later adds and clears here are what it
        // reads.
        this.orders = new ArrayList();
        this.adapter = new OrderListAdapter(this.page, this.orders);
        this.listView.setAdapter(this.adapter);
    }

    public void stopRefresh() {
        this.refreshView.finishRefresh(true);
    }

    /**
     * Adds the orders at the end, refreshes the adapter, and hides the status tips so the list
     * becomes visible.
     */
    public void appendOrders(List orderList) {
        for (Object add: orderList) {
            this.orders.add(add);
        }
        this.adapter.notifyDataSetChanged();
        this.statusTips.hide();
    }

    public void clearOrders() {
        this.orders.clear();
    }

    public void showLoading() {
        this.statusTips.showLoading();
    }

    /**
     * The failure and empty states both hide the footer, which stops the scroll listener from
     * asking for more pages.
     */
    public void showAccessFailure() {
        this.statusTips.showAccessFail();
        hideFootView();
    }

    public void showNoContent() {
        this.statusTips.showNoContent("暂无内容");
        hideFootView();
    }

    public void hideFootView() {
        this.footView.setVisibility(GONE);
    }

    public void showFootView() {
        this.footView.setVisibility(VISIBLE);
    }

    /**
     * True once any order has been appended since the last clearOrders.
     */
    public boolean hasOrders() {
        return this.orders.size() > 0;
    }
}

/*
 * Order list view for the all-orders page: a pull-to-refresh container holding a ListView with a
 * load-more footer, plus centered status tips for the loading, failure and empty states. Orders
 * live in one list shared with OrderListAdapter2; addOrders appends to it and notifies the
 * adapter, while clearOrders only empties it. The tips and the list swap visibility through
 * StatusVisibleListener, and the refresh, scroll and retry listeners all call back into the page's
 * getOrderList.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.ctrls.LoadmoreFootView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;
import java.util.List;

class OrderListView2 extends RelativeLayout {
/**
 * Hidden by StatusVisibleListener whenever the status tips are showing.
 */
ListView listView;
	
	/** 下拉刷新控件 */
	private RefreshableView refreshableView;
	
	/**
	 * Built in initViews over the same orders list this view owns.
	 */
	private OrderListAdapter2 adapter;
	
	/** 刷新事件 */
	private RefreshListener refreshListener = new OrderListRefreshListener2(this);
	
	/** 滚动事件 */
	private AbsListView.OnScrollListener scrollListener = new OrderListScrollListener2(this);
	
	/**
	 * Starts hidden; OrderListScrollListener2 loads more only while it is visible.
	 */
	LoadmoreFootView loadMoreFootView;
	
	/**
	 * Starts in the loading state when the view is built.
	 */
	StatusTips statusTips;
	
	/**
	 * Raw list of TradeOrderInfo, shared with the adapter.
	 */
	private List orders;
	
	final AllOrderListPage page;
	
	public OrderListView2(final AllOrderListPage page, final Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	/**
	 * The refreshable container fills this layout and the ListView fills the container; the status
	 * tips are added last, so they draw centered above the list.
	 */
	private void initViews(Context context) {
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		refreshableView = new RefreshableView(context);
		refreshableView.setOrientation(LinearLayout.VERTICAL);
		refreshableView.setRefreshListener(refreshListener);
		refreshableView.setRefreshEnabled(true);
		addView(refreshableView, mlp);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(scrollListener);
		refreshableView.addView(listView, lp);
		
		loadMoreFootView = new LoadmoreFootView(context);
		loadMoreFootView.setVisibility(View.GONE);
		// addFooterView is called before setAdapter, which older Android versions require.
		listView.addFooterView(loadMoreFootView);
		
		mlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, mlp);
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new StatusVisibleListener(this));
		statusTips.setOnRetryListener(new OrderListRetryListener2(this));
		
		orders = new ArrayList();
		
		adapter = new OrderListAdapter2(this.page, orders);
		listView.setAdapter(adapter);
	}
	
	public void hideTips() {
		statusTips.hide();
	}
	
	/**
	 * 增加订单
	 */
	public void addOrders(final List orderList) {
		// Each element is cast to TradeOrderInfo as it is copied, so an element of another type
		// throws ClassCastException here.
		for(TradeOrderInfo info : (List<TradeOrderInfo>) orderList) {
			orders.add(info);
		}
		
		adapter.notifyDataSetChanged();
		
		// The tips are hidden even when orderList added nothing.
		statusTips.hide();
	}
	
	/**
	 * 刷新完成
	 */
	public void finishRefresh() {
		refreshableView.finishRefresh(true);
	}
	
	/**
	 * 清空所有
	 */
	public void clearOrders() {
		// Only the data is cleared; the adapter is not notified here, so the rows change on the
		// next addOrders or other notify.
		orders.clear();
	}
	
	public void showLoading() {
		statusTips.showLoading();
	}
	
	/**
	 * Failure and empty states also hide the load-more footer, which stops scroll-triggered loads.
	 */
	public void showAccessFail() {
		statusTips.showAccessFail();
		hideLoadMore();
	}
	
	/**
	 * 显示无内容提示
	 */
	public void showNoContent() {
		statusTips.showNoContent("暂无内容");
		hideLoadMore();
	}
	
	/**
	 * 隐藏底部刷新图标
	 */
	public void hideLoadMore() {
		loadMoreFootView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示底部刷新图标
	 */
	public void showLoadMore() {
		loadMoreFootView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * True once at least one order has been added since the last clearOrders.
	 */
	public boolean hasOrders() {
		return orders.size() > 0;
	}

}

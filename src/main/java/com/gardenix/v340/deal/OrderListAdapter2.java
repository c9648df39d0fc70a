/*
 * List adapter that turns the shared order list into OrderItemView rows for the all-orders page,
 * reusing a recycled row when it is exactly an OrderItemView.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;

import java.util.List;

class OrderListAdapter2 extends BaseAdapter {
final AllOrderListPage page;
	
	/**
	 * The same list object that OrderListView2 creates and fills, so its additions show here after
	 * notifyDataSetChanged.
	 */
	private List orders;
	
	public OrderListAdapter2(final AllOrderListPage page, final List orderList) {
		this.page = page;
		orders = orderList;
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields 0 rows.
		if(orders != null && orders.size() > 0)
			return orders.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemView item;
		
		TradeOrderInfo info = null;
		
		// An exact class check rather than instanceof, so only plain OrderItemView instances are
		// reused; a null convertView gets a new row.
		if(convertView != null && convertView.getClass() == OrderItemView.class)
			item = (OrderItemView)convertView;
		else 
			item = new OrderItemView(this.page, this.page.getContext());
		
		// Elements are cast to TradeOrderInfo, and the row is rebound to the order at this
		// position on every call.
		info = (TradeOrderInfo)orders.get(position);
		item.bindOrder(info);
		
		return item;
	}
}

/*
 * List adapter that turns each order in a list into an OrderItemView2 row. The list is held by
 * reference, so rows its owner adds or clears appear after notifyDataSetChanged, without the list
 * being handed over again.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.List;

class OrderListAdapter3 extends BaseAdapter {
    final GoodsOrderListPage page;
    private List orders;

    public OrderListAdapter3(GoodsOrderListPage page, List list) {
        this.page = page;
        orders = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if (orders == null || orders.size() <= 0) {
            return 0;
        }
        return orders.size();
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
        OrderItemView2 itemView;
        // Reuse the recycled view only if it is an order item view
        if (convertView == null || convertView.getClass() != OrderItemView2.class) {
            itemView = new OrderItemView2(page, page.getContext());
        } else {
            itemView = (OrderItemView2) convertView;
        }
        // The cast requires every element to be a TradeOrderInfo.
        PageDataInfo.TradeOrderInfo order = (PageDataInfo.TradeOrderInfo) orders.get(position);
        itemView.setOrderInfo(order);
        return itemView;
    }
}

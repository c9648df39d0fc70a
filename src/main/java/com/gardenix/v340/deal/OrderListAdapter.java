/*
 * Feeds a list of trade orders to a ListView, with one OrderItemView3 row per order. The adapter
 * reads straight from the list it was given, so changes made to that list appear after
 * notifyDataSetChanged.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.List;

class OrderListAdapter extends BaseAdapter {
    final ActOrderListPage page;
    private List orders;

    public OrderListAdapter(ActOrderListPage page2, List orders2) {
        this.page = page2;
        this.orders = orders2;
    }

    public int getCount() {
        // A null or empty list gives zero rows.
        if (this.orders == null || this.orders.size() <= 0) {
            return 0;
        }
        return this.orders.size();
    }

    public Object getItem(int arg0) {
        // This always returns null. Rows get their order in getView instead.
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each element is cast to TradeOrderInfo, so the list must hold only that type.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its class is exactly OrderItemView3. Any other view,
        // or a missing one, is replaced by a new row.
        if (convertView == null || convertView.getClass() != OrderItemView3.class) {
            convertView = new OrderItemView3(this.page, this.page.getContext());
        }
        ((OrderItemView3) convertView).bindOrder((PageDataInfo.TradeOrderInfo) this.orders.get(position));
        return convertView;
    }
}

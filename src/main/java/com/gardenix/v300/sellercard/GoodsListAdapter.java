/*
 * Adapts the shared goodsList of a FavoriteServiceList to a list view. A FavoriteServiceItemView
 * is created only when no view is handed back for reuse, and the goods at each position is bound
 * into it.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GoodsListAdapter extends BaseAdapter {
    final FavoriteServiceList serviceList;

    GoodsListAdapter(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public int getCount() {
        return serviceList.goodsList.size();
    }

    @Override
    public Object getItem(int index) {
        // Items are not exposed through the adapter; the click and swipe handlers read goodsList
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup group) {
        if (view == null) {
            view = new FavoriteServiceItemView(serviceList, serviceList.getContext());
        }
        FavoriteServiceItemView itemView = (FavoriteServiceItemView) view;
        if (index < serviceList.goodsList.size()) {
            itemView.setGoodsInfo(serviceList.goodsList.get(index));
        }
        return view;
    }
}

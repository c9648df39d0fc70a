/*
 * Adapts GoodsListPage4's goods list to a list view, using one GoodsListPage4.GoodsItem view per
 * goods entry. The count and the items come from the page's goodsList field, so that list must
 * only change in ways the adapter is told about.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage4Adapter extends BaseAdapter {
    final GoodsListPage4 page;

    GoodsListPage4Adapter(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so getView is never called for it.
        return this.page.goodsList != null && this.page.goodsList.size() > 0?this.page.goodsList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects or stable IDs. getView reads goodsList directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled view is reused only when it is exactly a GoodsItem, and a new one is built
        // otherwise. Either way it is then bound to the goods at this position.
        if(convertView != null && convertView.getClass() == GoodsListPage4.GoodsItem.class) {
            itemView = (GoodsListPage4.GoodsItem)convertView;
        } else {
            itemView = new GoodsListPage4.GoodsItem(this.page, this.page.getContext());
        }

        ((GoodsListPage4.GoodsItem)itemView).setItemInfo((PageDataInfo.GoodsInfo)this.page.goodsList.get(position));
        return itemView;
    }
}

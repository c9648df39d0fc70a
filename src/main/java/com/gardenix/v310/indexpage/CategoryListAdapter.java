/*
 * Feeds CategoryListPage.items to a list as BannerItemView rows. It reuses a recycled view when
 * that view is a BannerItemView and builds a new one otherwise.
 */
package com.gardenix.v310.indexpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;

class CategoryListAdapter extends BaseAdapter {

    final CategoryListPage page;

    CategoryListAdapter(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerItemView itemView = null;
        // A recycled view of another type cannot be rebound, so it is replaced.
        if(convertView == null || !(convertView instanceof BannerItemView))
        {
            itemView = new BannerItemView(page, page.getContext());
        }
        else
        {
            itemView = (BannerItemView) convertView;
        }

        // Each entry of items is cast to BannerInfo. Every row except the last shows a divider;
        // for example, with 3 items, positions 0 and 1 show it and position 2 does not.
        itemView.bind((BannerInfo) page.items.get(position), position != (page.items.size() - 1));
        return itemView;
    }
}

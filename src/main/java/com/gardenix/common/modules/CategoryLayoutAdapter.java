/*
 * Adapts a category layout's item list to a list-style view, with one button per item. getCount
 * follows layout.items. getView reuses a recycled CornerAndTextBotton when one is passed in and
 * otherwise builds a new one for the layout, then rebinds it to the item at that position.
 */
package com.gardenix.common.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;

class CategoryLayoutAdapter extends BaseAdapter {
    final ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout layout;

    CategoryLayoutAdapter(ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // A convertView of any other type is ignored and a fresh button is created, so only
        // buttons of this type are ever rebound.
        ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton ctr = null;

        if (view != null && view instanceof ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton) {
            ctr = (ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton) view;
        } else {
            ctr = new ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton(layout, layout.getContext());
        }

        // Every element of layout.items must be a BannerInfo, or this cast throws.
        ctr.setButtonInfo((BannerInfo) layout.items.get(position));

        return ctr;
    }
}

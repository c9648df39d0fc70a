package com.gardenix.v310.indexpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Grid adapter over one page's items; each cell is a corner-and-text button bound to one
 * IndexPageItem.
 */
class CategoryGridAdapter extends BaseAdapter {
    final CategoryCommon.CategoryLayout layout;

    CategoryGridAdapter(CategoryCommon.CategoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.items.size();
    }

    @Override
    public Object getItem(int position) {
        return layout.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryCommon.CategoryLayout.CornerAndTextBotton button = null;
        // Recycles the convert view only when it is already a button.
        if (view != null && view instanceof CategoryCommon.CategoryLayout.CornerAndTextBotton) {
            button = (CategoryCommon.CategoryLayout.CornerAndTextBotton) view;
        } else {
            button = new CategoryCommon.CategoryLayout.CornerAndTextBotton(layout, layout.getContext());
        }
        button.setButtonInfo((PageDataInfo.IndexPageItem) layout.items.get(position));
        return button;
    }
}

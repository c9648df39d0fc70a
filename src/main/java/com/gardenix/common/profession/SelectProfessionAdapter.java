/*
 * Shows the select page's sub-items as ProfessionItemView rows. Each row is built with the page
 * and bound to page.subItems at its position, and the count follows that list live.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SelectProfessionAdapter extends BaseAdapter {
    final SelectProfessionPage page;

    SelectProfessionAdapter(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // The count is read from page.subItems on each call, so the list view must be told when
        // that list changes.
        return page.subItems.size();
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
        // Recycled item views are not reused; a new item view is built for them
        if (convertView == null || convertView instanceof ProfessionItemView) {
            convertView = new ProfessionItemView(page, page.getContext());
        }
        ((ProfessionItemView) convertView).bind(page.subItems.get(position));
        return convertView;
    }
}

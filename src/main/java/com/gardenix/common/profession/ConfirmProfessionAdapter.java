/*
 * Shows the confirm page's profession items as ProfessionCard rows. The row count and each row's
 * data come from page.items on every call, and the adapter keeps no list of its own.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ConfirmProfessionAdapter extends BaseAdapter {
    final ConfirmProfessionPage page;

    ConfirmProfessionAdapter(ConfirmProfessionPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // The count is read from page.items each time, so a change to that list shows only after
        // the list view is told the data changed.
        return page.items.size();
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
        // Recycled cards are not reused; a new card is built for them
        if (convertView == null || convertView instanceof ProfessionCard) {
            convertView = new ProfessionCard(page.getContext());
        }

        ((ProfessionCard) convertView).setItemInfo(page.items.get(position), true);

        return convertView;
    }

}

/*
 * Feeds page.contacts to a list view. It reuses ContactItemView rows and gives only the last row
 * extra bottom padding. The count and the rows read the page's list directly, so that list must
 * already be replaced when notifyDataSetChanged runs.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class ContactsAdapter extends BaseAdapter {
    ContactsAdapter(ContactsListPage page) {
        this.page = page;
    }

    final ContactsListPage page;

    @Override
    public int getCount() {
        return page.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return page.contacts.size() > position ? page.contacts.get(position) : 0;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A fresh row is created when there is nothing to recycle or when the recycled view is of
        // another type.
        if (view == null || !(view instanceof ContactItemView)) {
            view = new ContactItemView(page, page.getContext());
        }

        ((ContactItemView)view).bind(page.contacts.get(position));

        // Padding is reset to zero on every other row, because a recycled view may have been the
        // padded last row before.
        if (position == page.contacts.size() - 1) {
            view.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        }
        else {
            view.setPadding(0, 0, 0, 0);
        }
        return view;
    }
}

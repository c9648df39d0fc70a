package com.gardenix.common.getposition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter that reads the owning page's positions on each call. A data change only needs
 * notifyDataSetChanged.
 */
public class SearchPage$PositionAdapter extends BaseAdapter {
    private Context context;
    final SearchPage page;

    public SearchPage$PositionAdapter(SearchPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.page.positions.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.page.positions.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows must be PositionLayout and keep the choose listener they were built with.
        // Only their item is swapped.
        if (convertView != null) {
            ((PositionLayout) convertView).setPosition(this.page.positions.get(position), false);
        } else {
            convertView = new PositionLayout(this.context, this.page.positions.get(position), this.page.chooseListener);
        }
        return convertView;
    }
}

/*
 * Lists TradePage.classifyItems as TradeItemView rows, each given the page's shared action click
 * listener.
 */
package com.gardenix.v300.tradepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class TradeItemAdapter extends BaseAdapter {
    final TradePage page;

    TradeItemAdapter(TradePage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // classifyItems must be non-null, since its size is read directly.
        return page.classifyItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return no real data, so callers must read entries from
        // classifyItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !(view instanceof TradeItemView)) {
            view = new TradeItemView(page, page.getContext());
        }
        TradeItemView itemView = (TradeItemView) view;
        itemView.setOnClickListener(page.actionClickListener);
        // Entries are cast to TradeItemInfo, so the list must hold only that type.
        itemView.setInfo((TradeItemInfo) page.classifyItems.get(position));
        return view;
    }
}

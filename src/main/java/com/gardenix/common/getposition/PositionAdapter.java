package com.gardenix.common.getposition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * List adapter over a page's POI results. The chosen item is shown checked; a tap on a row goes to
 * the listener.
 */
public class PositionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;
    private PositionAdapter.OnChoosePositionListener chooseListener;
    private PoiItem chosenItem;

    public PositionAdapter(Context context, ArrayList items, PositionAdapter.OnChoosePositionListener listener) {
        this.context = context;
        this.items = items;
        this.chooseListener = listener;
    }

    /**
     * Matching is by reference, like the pages' own row highlighting.
     */
    public void setChoose(PoiItem item) {
        this.chosenItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiItem item = (PoiItem) items.get(position);
        if (convertView instanceof PositionLayout) {
            ((PositionLayout) convertView).setPosition(item, item == chosenItem);
        } else {
            PositionLayout layout = new PositionLayout(context, item, chooseListener);
            layout.choose(item == chosenItem);
            convertView = layout;
        }
        return convertView;
    }

    /**
     * Called with the POI of the tapped row.
     */
    public static interface OnChoosePositionListener {
        void onClick(PoiItem poiItem);
    }
}

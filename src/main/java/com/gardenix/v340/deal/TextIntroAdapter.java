/*
 * Adapts the points page's detail list into small PointsRowView rows showing each entry's key,
 * value and unit. Rows are recycled through a RowHolder tag.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class TextIntroAdapter extends BaseAdapter {
    final PointsDetail page;

    TextIntroAdapter(PointsDetail detail) {
        page = detail;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView is never reached for either case.
        return (page.details == null || page.details.size() <= 0) ? 0 : page.details.size();
    }

    @Override
    public Object getItem(int position) {
        return page.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        View view;
        // A new row gets a holder that points at its own three text views. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new RowHolder(this);
            view = new PointsRowView(page, page.getContext(), PointsRowView.STYLE_SMALL);
            holder.keyView = ((PointsRowView) view).keyView;
            holder.valueView = ((PointsRowView) view).valueView;
            holder.unitView = ((PointsRowView) view).unitView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RowHolder) view.getTag();
        }
        // Every entry is expected to be a TextIntroCtro, and any other type throws here.
        PageDataInfo.TextIntroCtro  info = (PageDataInfo.TextIntroCtro) page.details.get(position);

        holder.keyView.setText(info.key);
        holder.valueView.setText(info.value);
        holder.unitView.setText(info.unit);
        return view;
    }
}

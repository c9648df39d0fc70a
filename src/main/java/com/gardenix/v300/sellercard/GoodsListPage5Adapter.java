/*
 * Lays out GoodsListPage5's goods two per row. Each list row is a GoodsListPage5ListItem that
 * shows the goods at twice the row index and the one after it.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.Yue.PLog;

class GoodsListPage5Adapter extends BaseAdapter {
    final GoodsListPage5 page;

    GoodsListPage5Adapter(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // Two goods per row
        int rowCount = this.page.goodsList.size() / 2 + (this.page.goodsList.size() % 2 == 0?0:1);
        // The count rounds up: 5 goods make 5/2 = 2 rows plus 1 for the odd one, so 3 rows, while
        // 4 goods make 2 rows.
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or IDs are exposed. Rows read goodsList through bindItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object rowView = convertView;
        // Only an exact GoodsListPage5ListItem is recycled. Any other view is replaced by a new
        // row, and that creation is logged.
        if(convertView != null && convertView.getClass() == GoodsListPage5ListItem.class) {
            rowView = (GoodsListPage5ListItem)convertView;
        } else {
            rowView = new GoodsListPage5ListItem(this.page, this.page.getContext());
            PLog.out("goodslist", "new ListItem");
        }

        ((GoodsListPage5ListItem)rowView).bindItems(this.page.goodsList, position);
        return (View) rowView;
    }
}

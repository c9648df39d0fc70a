/*
 * Builds one horizontal row of GoodsListPage5 holding two GoodsItemView cells, and binds them to a
 * pair of adjacent goods entries. GoodsListPage5Adapter calls bindItems with the row index, the
 * left cell always shows goods, and the right cell shows only when a second entry exists.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.widget.LinearLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class GoodsListPage5ListItem extends LinearLayout {
    final GoodsListPage5 page;
    private GoodsItemView leftItem;
    private GoodsItemView rightItem;
    private OnClickListener clickListener;

    public GoodsListPage5ListItem(GoodsListPage5 page, Context context) {
        super(context);
        // One listener is shared by both cells. It reads the goods entry from the tapped cell.
        this.clickListener = new GoodsListPage5ItemClickListener(this);
        this.page = page;
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Orientation 0 is LinearLayout.HORIZONTAL, which puts the cells side by side.
        this.setOrientation(0);
        this.setPadding(0, Utils.getRealPixel2(30), 0, 0);
        // The -2 values are WRAP_CONTENT, so each cell keeps its own size. Only the left margins
        // differ, 17 and 7 scaled pixels.
        LayoutParams params = new LayoutParams(-2, -2);
        params.leftMargin = Utils.getRealPixel2(17);
        this.leftItem = new GoodsItemView(this.page, this.getContext());
        this.leftItem.setOnClickListener(this.clickListener);
        this.addView(this.leftItem, params);
        params = new LayoutParams(-2, -2);
        params.leftMargin = Utils.getRealPixel2(7);
        this.rightItem = new GoodsItemView(this.page, this.getContext());
        // The right cell starts out hidden (8 is GONE) until bindItems finds a second entry.
        this.rightItem.setVisibility(8);
        this.rightItem.setOnClickListener(this.clickListener);
        this.addView(this.rightItem, params);
    }

    // Each row shows the goods at position * 2 and, if present, position * 2 + 1
    final void bindItems(ArrayList<PageDataInfo.GoodsInfo> goodsList, int position) {
        this.leftItem.bind(goodsList.get(position * 2), position * 2);
        // For example, with 5 goods, row 2 binds index 4 on the left, and since 5 is not greater
        // than 5 the right cell is hidden.
        if(goodsList.size() > position * 2 + 1) {
            this.rightItem.setVisibility(0);
            this.rightItem.bind(goodsList.get(position * 2 + 1), position * 2 + 1);
        } else {
            this.rightItem.setVisibility(8);
        }

    }
}

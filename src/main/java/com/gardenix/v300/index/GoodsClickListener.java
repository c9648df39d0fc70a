/*
 * Handles a click on a goods row: if the goods entry has a non-null link, it asks the Main
 * singleton to open it. Otherwise the click does nothing.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class GoodsClickListener implements View.OnClickListener {
    final GoodsItem goodsView;
    private final PageDataInfo.GoodsInfo goods;

    GoodsClickListener(GoodsItem goodsItem, PageDataInfo.GoodsInfo info) {
        this.goodsView = goodsItem;
        this.goods = info;
    }

    @Override
    public void onClick(View v) {
        if (this.goods.link != null) {
            Main.getInstance().openLink(this.goods.link);
        }
    }
}

/*
 * Handles a tap on either goods cell of a GoodsListPage5 row by opening that goods entry's link.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage5ItemClickListener implements View.OnClickListener {
    final GoodsListPage5ListItem owner;

    GoodsListPage5ItemClickListener(GoodsListPage5ListItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The goods entry comes from the tapped GoodsItemView itself, so one listener serves both
        // cells. Other views and goods without a link are ignored.
        if(view instanceof GoodsItemView) {
            PageDataInfo.GoodsInfo goods = ((GoodsItemView)view).goods;
            if(goods != null && goods.link != null) {
                Main.getInstance().openLink(goods.link);
            }

        }
    }
}

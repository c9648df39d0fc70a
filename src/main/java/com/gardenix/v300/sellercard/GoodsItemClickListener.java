/*
 * Opens the link of the tapped goods item through Main.openLink; any position at or beyond
 * goodsList's size is ignored.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteServiceList serviceList;

    GoodsItemClickListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
        if (index < serviceList.goodsList.size()) {
            Main.getInstance().openLink(serviceList.goodsList.get(index).link);
        }
    }
}

/*
 * Builds the swipe menu for each goods row with a single item: a red background 140 units wide,
 * scaled through Utils.getRealPixel2, with an icon. Being the only item it has index 0, which
 * SwipeMenuItemClickListener treats as unfollow.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.gardenix.ctrls.SwipeMenuListView.SwipeMenu;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenuCreator;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenuItem;
import com.gardenix.utils.Utils;

class SwipeDeleteMenuCreator implements SwipeMenuCreator {
    final FavoriteServiceList serviceList;

    SwipeDeleteMenuCreator(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(serviceList.getContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6a, 0x6e)));
        deleteItem.setWidth(Utils.getRealPixel2(140));
        deleteItem.setIcon(2130837787);
        menu.addMenuItem(deleteItem);
    }
}

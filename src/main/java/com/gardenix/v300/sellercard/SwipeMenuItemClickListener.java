/*
 * Maps swipe-menu taps to actions: item 0 unfollows the goods at the swiped position if that
 * position is still within goodsList. Other item indexes do nothing, and false is returned in
 * every case.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.SwipeMenuListView.OnMenuItemClickListener;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenu;

class SwipeMenuItemClickListener implements OnMenuItemClickListener {
    final FavoriteServiceList serviceList;

    SwipeMenuItemClickListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                if (position < serviceList.goodsList.size()) {
                    serviceList.unfollowGoods(serviceList.goodsList.get(position));
                }
                break;
        }
        return false;
    }
}

/*
 * Handles taps on the swipe menu of the favorite seller list: a tap on item 0 of row i passes the
 * seller at that row to the owner's followSeller.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.ctrls.SwipeMenuListView.OnMenuItemClickListener;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenu;

class DeleteMenuItemClickListener
    implements OnMenuItemClickListener
{

    final FavoriteSellerList owner;

    DeleteMenuItemClickListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public boolean onMenuItemClick(int i, SwipeMenu swipemenu, int j)
    {
        // j is the tapped menu item's index; any index other than 0 does nothing.
        switch(j)
        {
        case 0:
            owner.followSeller((StoreInfo)owner.sellers.get(i));
            break;
        }
        return false;
    }
}

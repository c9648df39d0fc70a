/*
 * Keeps the seller list and its status tips mutually exclusive: visible tips set the list view to
 * GONE (8), and hidden tips set it back to VISIBLE (0).
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class ListStatusVisibleListener
    implements OnVisibleChangeListener
{

    final FavoriteSellerList owner;

    ListStatusVisibleListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onVisibleChanged(boolean flag)
    {
        int i;
        if(flag)
            i = 8;
        else
            i = 0;
        owner.listView.setVisibility(i);
    }
}

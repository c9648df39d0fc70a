/*
 * Retry hook of the seller list's status tips: reloads sellers with the current keyword and
 * sortBy, and leaves the offset as it is.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class ListRetryListener
    implements OnRetryListener
{

    final FavoriteSellerList owner;

    ListRetryListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onRetry()
    {
        owner.loadSellers(owner.keyword, owner.sortBy);
    }
}

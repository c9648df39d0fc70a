/*
 * Pull-up handler of the seller list. With rows shown it loads the next page through loadSellers
 * at the current offset; with no rows it only ends the refresh state.
 */
package com.gardenix.v300.sellercard;

class LoadMoreListener
    implements PullupSwipeListview.PullupRefreshListener
{

    final FavoriteSellerList owner;

    LoadMoreListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onPullupRefresh()
    {
        if(owner.sellers.size() > 0)
            owner.loadSellers(owner.keyword, owner.sortBy);
        else
            owner.listView.refreshFinish();
    }
}

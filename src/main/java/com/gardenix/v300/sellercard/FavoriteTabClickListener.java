/*
 * Routes clicks on the favorite page header: the seller tab switches to tab 1, the service tab to
 * tab 2, and the back button calls the hosting Activity's onBackPressed; other views do nothing.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

class FavoriteTabClickListener
    implements android.view.View.OnClickListener
{

    final FavoritePage owner;

    FavoriteTabClickListener(FavoritePage favoritepage)
    {
        super();
        owner = favoritepage;
    }

    @Override
    public void onClick(View view)
    {
        if(view == owner.sellerTab)
            owner.switchTab(1);
        else
        if(view == owner.serviceTab)
            owner.switchTab(2);
        else
        if(view == owner.backButton)
            ((Activity)owner.getContext()).onBackPressed();
    }
}

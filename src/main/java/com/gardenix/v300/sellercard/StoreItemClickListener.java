/*
 * Opens the link of the tapped seller row through Main's openLink. Positions at or past the end of
 * sellers are ignored, which keeps get(i) inside the list.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;

class StoreItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final FavoriteSellerList owner;

    StoreItemClickListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(i < owner.sellers.size())
            Main.getInstance().openLink(((StoreInfo)owner.sellers.get(i)).link);
    }
}

/*
 * Builds the swipe menu for rows of the favorite seller list. Each menu gets a single item with a
 * fixed RGB background, a width scaled by Utils.getRealPixel2 and an icon resource.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.gardenix.ctrls.SwipeMenuListView.SwipeMenu;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenuCreator;
import com.gardenix.ctrls.SwipeMenuListView.SwipeMenuItem;
import com.gardenix.utils.Utils;

class DeleteMenuCreator
    implements SwipeMenuCreator
{

    final FavoriteSellerList owner;

    DeleteMenuCreator(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void create(SwipeMenu swipemenu)
    {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(owner.getContext());
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(255, 106, 110)));
        swipemenuitem.setWidth(Utils.getRealPixel2(140));
        swipemenuitem.setIcon(2130837787);
        // This is the only item added, so it always sits at menu index 0.
        swipemenu.addMenuItem(swipemenuitem);
    }
}

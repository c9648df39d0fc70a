/*
 * Listens for POST_FAVORITE_SELLER_FINISH and copies the "id" and "type" entries of its first
 * argument, a HashMap, into the favorite seller list's sellerId and followAction fields.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class FavoriteSellerEventListener
    implements OnEventListener
{

    final FavoriteSellerList owner;

    FavoriteSellerEventListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onEvent(EventId eventid, Object args[])
    {
        // Other events, missing arguments or a non-map first argument are ignored. Each key is
        // copied only if present, so an absent key keeps the earlier value.
        if(eventid == EventId.POST_FAVORITE_SELLER_FINISH && args != null && args.length > 0 && (args[0] instanceof HashMap))
        {
            HashMap hashmap = (HashMap)args[0];
            if(hashmap.containsKey("id"))
                owner.sellerId = (String)hashmap.get("id");
            if(hashmap.containsKey("type"))
                owner.followAction = (String)hashmap.get("type");
        }
    }
}

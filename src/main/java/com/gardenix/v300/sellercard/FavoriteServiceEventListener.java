/*
 * Listens for the favorite-service post event and copies the returned id and type strings into the
 * FavoriteServiceList it was built with, so later code on that list can read them.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class FavoriteServiceEventListener implements OnEventListener {
    final FavoriteServiceList serviceList;

    FavoriteServiceEventListener(FavoriteServiceList list) {
        serviceList = list;
    }

    @Override
    public void onEvent(EventId eventID, Object[] Params) {
        if (eventID == EventId.POST_FAVORITE_SERVICE_FINISH) {
            if (Params != null && Params.length > 0) {
                // The first parameter is used only if it is a HashMap, and its values are read as
                // strings through an unchecked cast; a missing "id" or "type" key leaves the
                // earlier favoriteId or favoriteType unchanged.
                if (Params[0] instanceof HashMap) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> params = (HashMap<String, String>) Params[0];
                    if (params.containsKey("id")) {
                        serviceList.favoriteId = params.get("id");
                    }
                    if (params.containsKey("type")) {
                        serviceList.favoriteType = params.get("type");
                    }

                }
            }
        }
    }
}

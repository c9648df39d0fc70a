/*
 * Handles the result of a keyword POI search for SearchPositionPage. Every callback resets the
 * search state: it hides progress, clears `searchRunning` and enables the search button. It then
 * copies the results into the page's shared `poiItems` only when the result matches
 * `keywordQuery`. On a match with at least one POI, it moves the camera to the first POI and posts
 * PoiMoveResultRunnable to show the list. The empty view and any open SearchPage are then updated
 * from `poiItems`, whether or not new results arrived.
 */
package com.gardenix.common.getposition;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class PoiMoveSearchListener implements PoiSearch.OnPoiSearchListener {
    final SearchPositionPage page;

    PoiMoveSearchListener(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiItemSearched(PoiItem poiitem, int i) {
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiSearched(PoiResult result, int i) {
        // Done before any checks, so a failed or stale search still ends the busy state.
        this.page.setProgressVisibility(8);
        this.page.searchRunning = false;
        this.page.searchButton.setEnabled(true);
        // Results for any query other than the current `keywordQuery` are dropped. A reply to an
        // older search cannot overwrite newer results.
        if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() != null && result.getQuery().equals(this.page.keywordQuery)) {
            ArrayList pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                // The list is created lazily and then reused. Other code holding `poiItems` sees
                // the new contents.
                if (this.page.poiItems == null) {
                    this.page.poiItems = new ArrayList();
                }
                // Old entries are cleared only when new results exist. A failed or empty search
                // leaves the previous list in place.
                this.page.poiItems.clear();
                for (int i2 = 0; i2 < pois.size(); i2++) {
                    this.page.poiItems.add((PoiItem) pois.get(i2));
                }
                // move the map to the first result
                if (this.page.poiItems != null && this.page.poiItems.size() > 0 && this.page.poiItems.get(0) != null) {
                    // choosingFromPoi is set before the camera moves.
                    this.page.choosingFromPoi = true;
                    // Zoom level 18 is a close street view. Pan and zoom run as one animation.
                    this.page.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(((PoiItem) this.page.poiItems.get(0)).getLatLonPoint().getLatitude(), ((PoiItem) this.page.poiItems.get(0)).getLatLonPoint().getLongitude()), 18.0f));
                }
                // The list is shown through the page's handler helper, not directly from this
                // callback.
                this.page.handlerHelper.postRunnable(new PoiMoveResultRunnable(this));
            }
        }
        // This check reads `poiItems` after the update. If a search fails after an earlier
        // success, the old items keep the empty view hidden.
        if (this.page.poiItems == null || this.page.poiItems.size() == 0) {
            this.page.emptyView.setVisibility(0);
        } else {
            this.page.emptyView.setVisibility(8);
        }
        // The popup SearchPage is handed the same `poiItems`. With no new results it shows the
        // previous list, or its no-content message when the list is null or empty.
        if (this.page.searchPage != null) {
            this.page.searchPage.setData(this.page.poiItems);
        }
    }
}

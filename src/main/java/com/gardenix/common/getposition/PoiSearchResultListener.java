/*
 * Handles the result of a nearby POI search around a point. It copies matching results into the
 * page's shared `poiItems`, posts PoiResultRunnable to show them and updates the empty view. It
 * then starts the next search from the page's `pendingLocations` queue. Unlike the keyword
 * listener, it leaves the search button's enabled state alone.
 */
package com.gardenix.common.getposition;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {
    final SearchPositionPage page;

    PoiSearchResultListener(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiItemSearched(PoiItem poiitem, int i) {
    }

    @Override // com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener
    public void onPoiSearched(PoiResult result, int i) {
        // Runs on every callback, so the busy state always ends before the next queued search
        // starts.
        this.page.setProgressVisibility(8);
        this.page.searchRunning = false;
        // Only a reply to the current `nearbyQuery` is used; replies to earlier queries are
        // ignored.
        if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() != null && result.getQuery().equals(this.page.nearbyQuery)) {
            ArrayList pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                if (this.page.poiItems == null) {
                    this.page.poiItems = new ArrayList();
                }
                // On failure or zero POIs the earlier list is kept, not cleared.
                this.page.poiItems.clear();
                for (int i2 = 0; i2 < pois.size(); i2++) {
                    this.page.poiItems.add((PoiItem) pois.get(i2));
                }
                this.page.handlerHelper.postRunnable(new PoiResultRunnable(this));
            }
        }
        // The empty view reflects whatever `poiItems` holds after this update.
        if (this.page.poiItems == null || this.page.poiItems.size() == 0) {
            this.page.emptyView.setVisibility(0);
        } else {
            this.page.emptyView.setVisibility(8);
        }
        // continue with the next queued location, if any
        if (this.page.pendingLocations.size() > 0) {
            // `poll` removes the head of the queue. Each reply therefore starts at most one new
            // search, and the points are searched in the order they were queued.
            this.page.searchNearbyPoi((double[]) this.page.pendingLocations.poll());
        }
    }
}

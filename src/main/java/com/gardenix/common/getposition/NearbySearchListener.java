package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

/**
 * Results of the PositionPage nearby search: they fill the list with the first POI chosen. Only
 * the answer to the current nearbyQuery counts.
 */
class NearbySearchListener implements PoiSearch.OnPoiSearchListener {
    final PositionPage page;

    NearbySearchListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        this.page.searching = false;
        this.page.setProgressVisibility(View.GONE);
        // With a first answer in, the back key closes the page again.
        this.page.inLocationMode = false;
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() != null && result.getQuery().equals(this.page.nearbyQuery)) {
            ArrayList pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                if (this.page.poiItems == null) {
                    this.page.poiItems = new ArrayList();
                }
                this.page.poiItems.clear();
                this.page.poiItems.addAll(pois);
                this.page.setupAdapter(this.page.getContext(), this.page.poiItems, new PoiChooseListener(this.page));
            }
        }
        // A move that came while this search ran is searched now.
        if (this.page.pendingSearch) {
            this.page.tryScheduleLocate();
        }
    }
}

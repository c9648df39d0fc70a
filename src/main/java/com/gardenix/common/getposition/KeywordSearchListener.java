package com.gardenix.common.getposition;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

/**
 * Results of the PositionPage keyword search: they go to the open SearchPage and to the page's
 * list, and the map moves to the first of them without a new nearby search.
 */
class KeywordSearchListener implements PoiSearch.OnPoiSearchListener {
    final PositionPage page;

    KeywordSearchListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        ArrayList<PoiItem> pois = null;
        // Only the answer to the current keywordQuery counts.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() != null && result.getQuery().equals(this.page.keywordQuery)) {
            pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                if (this.page.poiItems == null) {
                    this.page.poiItems = new ArrayList();
                }
                this.page.poiItems.clear();
                this.page.poiItems.addAll(pois);
                // setupAdapter makes the first result the chosen one.
                this.page.setupAdapter(this.page.getContext(), this.page.poiItems, new PoiChooseListener(this.page));
                this.page.moveToChosen(this.page.chosenItem);
            }
        }
        // SearchPage copies the list; null or empty shows its "no such place" tip.
        if (this.page.searchPage != null) {
            this.page.searchPage.setData(pois);
        }
    }
}

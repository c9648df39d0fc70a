package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;

/**
 * A tapped row of the PositionPage list becomes the chosen POI; the map moves to it without a new
 * nearby search.
 */
class PoiChooseListener implements PositionAdapter.OnChoosePositionListener {
    final PositionPage page;

    PoiChooseListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(PoiItem poiItem) {
        // moveToChosen highlights chosenItem, so it is set first.
        this.page.chosenItem = poiItem;
        this.page.moveToChosen(poiItem);
    }
}

package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;

/**
 * Stores the tapped POI as selectedPoi before selectPoi, since confirmSelection depends on it.
 */
class PoiMoveItemChooseListener implements PositionAdapter.OnChoosePositionListener {
    final PoiMoveResultRunnable runnable;

    PoiMoveItemChooseListener(PoiMoveResultRunnable poimoveresultrunnable) {
        this.runnable = poimoveresultrunnable;
    }

    @Override // com.gardenix.common.getposition.PositionAdapter.OnChoosePositionListener
    public void onClick(PoiItem poiItem) {
        this.runnable.listener.page.selectedPoi = poiItem;
        this.runnable.listener.page.selectPoi(this.runnable.listener.page.selectedPoi);
    }
}

/*
 * Handles a tap on an entry in the nearby-search POI list. It stores the tapped POI on the page
 * and selects it there.
 */
package com.gardenix.common.getposition;

import com.amap.api.services.core.PoiItem;

class PoiItemChooseListener implements PositionAdapter.OnChoosePositionListener {
    final PoiResultRunnable runnable;

    PoiItemChooseListener(PoiResultRunnable poiresultrunnable) {
        this.runnable = poiresultrunnable;
    }

    @Override // com.gardenix.common.getposition.PositionAdapter.OnChoosePositionListener
    public void onClick(PoiItem poiitem) {
        // The field is written before `selectPoi`, which is passed that same field. The confirm
        // button also needs `selectedPoi` to be non-null.
        this.runnable.listener.page.selectedPoi = poiitem;
        this.runnable.listener.page.selectPoi(this.runnable.listener.page.selectedPoi);
    }
}

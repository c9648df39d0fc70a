package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

/**
 * The navigation button of a PositionPage info window: offers the map apps for the marker.
 */
class MarkerWindowClickListener implements View.OnClickListener {
    final PositionPage page;
    private final Marker marker;

    MarkerWindowClickListener(PositionPage page, Marker marker) {
        this.page = page;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        if (this.page.aMap != null) {
            this.page.openMapApp(this.page.aMap.getMyLocation(), this.marker);
        }
    }
}

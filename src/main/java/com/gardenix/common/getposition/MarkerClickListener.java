package com.gardenix.common.getposition;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/**
 * A tap on a PositionPage marker shows its info window.
 */
class MarkerClickListener implements AMap.OnMarkerClickListener {
    final PositionPage page;

    MarkerClickListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Handled here, so the map does not move to the marker itself.
        return true;
    }
}

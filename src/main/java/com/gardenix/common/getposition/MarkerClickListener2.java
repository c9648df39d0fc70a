/*
 * Handles taps on map markers for SearchPositionPage: it hides the page's user window and opens
 * the tapped marker's info window instead.
 */
package com.gardenix.common.getposition;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class MarkerClickListener2 implements AMap.OnMarkerClickListener {
    final SearchPositionPage page;

    MarkerClickListener2(SearchPositionPage page) {
        this.page = page;
    }

    @Override // com.amap.api.maps2d.AMap.OnMarkerClickListener
    public boolean onMarkerClick(Marker marker) {
        // Visibility 8 is View.GONE, so only one of the pin's window and a marker window is shown
        // at a time.
        this.page.setUserWindowVisibility(8);
        marker.showInfoWindow();
        // Returning true tells the map the click has been handled.
        return true;
    }
}

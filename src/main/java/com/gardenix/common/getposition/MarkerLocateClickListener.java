/*
 * Opens the page's navigation chooser for one fixed marker. The route runs from the map's current
 * my-location to that marker.
 */
package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerLocateClickListener implements View.OnClickListener {
    final SearchPositionPage page;
    private final Marker marker;

    MarkerLocateClickListener(SearchPositionPage searchpositionpage, Marker marker) {
        this.page = searchpositionpage;
        // The marker is captured at construction, so each listener always points at the same
        // target.
        this.marker = marker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.page.showNavigationChooser(this.page.aMap.getMyLocation(), this.marker);
    }
}

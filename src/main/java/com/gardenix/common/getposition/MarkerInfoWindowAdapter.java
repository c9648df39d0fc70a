/*
 * Builds the info-window view the map shows for a marker on SearchPositionPage. Both adapter
 * methods build the same UserDefinedWindow and hand it to the page's `render` to fill.
 */
package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final SearchPositionPage page;

    MarkerInfoWindowAdapter(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // com.amap.api.maps2d.AMap.InfoWindowAdapter
    public View getInfoContents(Marker marker) {
        UserDefinedWindow infoWindow = new UserDefinedWindow(this.page.getContext());
        infoWindow.setBackgroundResource(2130837839);
        // A marker whose snippet equals the page's `transparentMarkerSnippet` gets a GONE (8)
        // window, so it shows no bubble; any other marker's window is VISIBLE (0).
        infoWindow.setVisibility(marker.getSnippet().equals(this.page.transparentMarkerSnippet) ? 8 : 0);
        // Rendering runs after visibility is set, so the page can still change it.
        this.page.render(marker, infoWindow);
        return infoWindow;
    }

    @Override // com.amap.api.maps2d.AMap.InfoWindowAdapter
    public View getInfoWindow(Marker marker) {
        // The same view as `getInfoContents`, built afresh on each call.
        UserDefinedWindow infoWindow = new UserDefinedWindow(this.page.getContext());
        infoWindow.setBackgroundResource(2130837839);
        infoWindow.setVisibility(marker.getSnippet().equals(this.page.transparentMarkerSnippet) ? 8 : 0);
        this.page.render(marker, infoWindow);
        return infoWindow;
    }
}

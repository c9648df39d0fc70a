package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/**
 * Info window of the PositionPage browse-mode marker: the place text and a navigation button.
 */
class InfoWindowAdapterImpl implements AMap.InfoWindowAdapter {
    final PositionPage page;

    InfoWindowAdapterImpl(PositionPage page) {
        this.page = page;
    }

    private View buildWindow(Marker marker) {
        UserDefinedWindow window = new UserDefinedWindow(this.page.getContext());
        window.setBackgroundResource(2130837839);
        this.page.render(marker, window);
        return window;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return buildWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return buildWindow(marker);
    }
}

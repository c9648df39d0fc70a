package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * Camera listener of SearchPositionPage. A move the user made with the centre pin shown bounces
 * the pin and asks for a search around the new centre; a move made by choosing a list item keeps
 * the list.
 */
class MapCameraChangeListener implements AMap.OnCameraChangeListener {
    final SearchPositionPage page;

    MapCameraChangeListener(SearchPositionPage page) {
        this.page = page;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        this.page.mapIdle = false;
        // The bubble would float over a moving map, so it hides until the move ends.
        this.page.setUserWindowVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        this.page.mapIdle = true;
        if (this.page.choosingFromPoi) {
            this.page.choosingFromPoi = false;
            this.page.setUserWindowVisibility(View.VISIBLE);
        } else if (this.page.centerPin.getVisibility() == View.VISIBLE) {
            this.page.animateCenterPin();
            // Several moves in a row end in one search, run by ResetFlagRunnable.
            this.page.searchPending = true;
            this.page.scheduleRefreshOnce();
        }
    }
}

package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * Camera listener of PositionPage (location mode). After the move to the first fix, every move
 * the user makes bounces the centre pin and asks for a nearby search around the new centre; a move
 * made by choosing a list item keeps the list.
 */
class CameraChangeHandler implements AMap.OnCameraChangeListener {
    final PositionPage page;

    CameraChangeHandler(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // Only the end of a move matters.
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (this.page.needsLocate) {
            // Moves before and onto the first fix: onLocationChanged has already started the
            // nearby search for the fix.
            if (this.page.located) {
                this.page.needsLocate = false;
                this.page.centerPin.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (this.page.itemChosen) {
            this.page.itemChosen = false;
            return;
        }
        this.page.animatePinUp();
        // Several moves in a row end in one search, run by PendingLocateRunnable.
        this.page.pendingSearch = true;
        this.page.tryScheduleLocate();
    }
}

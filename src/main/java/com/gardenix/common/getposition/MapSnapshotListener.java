package com.gardenix.common.getposition;

import android.graphics.Bitmap;

import com.amap.api.maps2d.AMap;

/**
 * Receives the map picture for the send button: with a picture the position goes out with a
 * thumbnail, without one it goes out alone.
 */
class MapSnapshotListener implements AMap.OnMapScreenShotListener {
    final PositionPage page;

    MapSnapshotListener(PositionPage page) {
        this.page = page;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            this.page.saveSnapshotAndFinish(bitmap);
        } else {
            this.page.confirmChosen();
        }
    }
}

/*
 * Reloads the points details from offset 0 when the status tip's retry is pressed.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class PointsRetryListener implements StatusTips.OnRetryListener {
    final PointsDetail page;

    PointsRetryListener(PointsDetail detail) {
        page = detail;
    }

    @Override
    public void onRetry() {
        page.offset = 0;
        page.refreshDetails();
    }
}

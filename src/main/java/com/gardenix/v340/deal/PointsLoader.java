/*
 * Loads points detail data once the page's animation has finished, then posts the result through
 * the page's handler to PointsInfoUpdater.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PointsLoader implements Runnable {
    final PointsDetail page;

    PointsLoader(PointsDetail detail) {
        page = detail;
    }

    @Override
    public void run() {
        // Waiting first keeps the fetch from starting during the page animation.
        Utils.waitAnimation(page);

        PageDataInfo.PointsDetailPageInfo info = page.getPointsDetailInfo();
        page.handler.post(new PointsInfoUpdater(this, info));
    }
}

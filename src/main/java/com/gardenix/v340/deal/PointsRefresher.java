/*
 * Fetches the next points details, marks the page as loading, and then posts the result to
 * PointsRefreshUpdater through the page's handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class PointsRefresher implements Runnable {
    final PointsDetail page;

    PointsRefresher(PointsDetail detail) {
        page = detail;
    }

    @Override
    public void run() {
        PageDataInfo.PointsDetailPageInfo info = page.getPointsDetailInfo();
        page.loading = true;

        page.handler.post(new PointsRefreshUpdater(this, info));
    }
}

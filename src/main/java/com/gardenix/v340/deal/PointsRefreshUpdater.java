/*
 * Finishes a points refresh on the handler's thread. It hides the loading row, clears the loading
 * flag 100 ms later, and then appends the new details or shows a long toast on failure.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class PointsRefreshUpdater implements Runnable {
    final PointsRefresher refresher;
    private final PageDataInfo.PointsDetailPageInfo info;

    PointsRefreshUpdater(PointsRefresher refresher, PageDataInfo.PointsDetailPageInfo info) {
        this.refresher = refresher;
        this.info = info;
    }

    @Override
    public void run() {
        refresher.page.loadingLayout.setVisibility(View.GONE);
        // The delay keeps a new refresh from starting for 100 ms after this result arrives.
        refresher.page.handler.postDelayed(new RefreshFlagResetter(this), 100);

        if (info == null) {
            Toast.makeText(refresher.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
        } else {
            refresher.page.addDetails(info.mDetails);
        }
    }
}

/*
 * Applies a loaded points detail result to the page on the handler's thread.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class PointsInfoUpdater implements Runnable {
    final PointsLoader loader;
    private final PageDataInfo.PointsDetailPageInfo info;

    PointsInfoUpdater(PointsLoader loader, PageDataInfo.PointsDetailPageInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        // A null result means access failed. A result without details shows the no-content tip and
        // stops further paging by clearing hasMore.
        if (info != null) {
            if (info.mDetails != null) {
                loader.page.setPageInfo(info);
            } else {
                loader.page.hasMore = false;
                loader.page.statusTips.showNoContent("暂无内容");
            }
        } else {
            loader.page.statusTips.showAccessFail();
        }
    }
}

/*
 * Pull-to-refresh hook that starts a reload of the center info which reports its result by toast.
 * The request is skipped while page.loading is set. The start and finish callbacks do nothing.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.RefreshableView;

class MineRefreshListener implements RefreshableView.RefreshListener {
    final MinePage page;

    MineRefreshListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onStartRefreshView() {
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        if (!page.loading) {
            page.loadMyCenterInfo(true);
        }
    }

    @Override
    public void onFinishRefreshView() {
    }
}

/*
 * Connects the index page's pull-to-refresh view to the page. The header is hidden while the
 * refresh view shows and made visible again afterwards. A refresh turns off further pulls and
 * reloads data through updataData(true).
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.ctrls.RefreshableView;

class RefreshListener implements RefreshableView.RefreshListener {

    final IndexPage310 page;

    RefreshListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onFinishRefreshView() {
        if (page.headerLayout != null)
            page.headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Pulling is turned off before reloading, so a second pull cannot start another load in
        // the meantime.
        page.refreshableView.setRefreshEnabled(false);
        page.updataData(true);
    }

    @Override
    public void onStartRefreshView() {
        if (page.headerLayout != null)
            page.headerLayout.setVisibility(View.GONE);
    }
}

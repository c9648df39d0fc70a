/*
 * Starts a data reload when the user pulls to refresh. The start and finish callbacks do nothing.
 */
package com.gardenix.v391.findpage;

import com.gardenix.ctrls.RefreshableView;

class FindPageRefreshListener implements RefreshableView.RefreshListener {
    final FindPage page;

    FindPageRefreshListener(FindPage findpage) {
        page = findpage;
    }

    public void onFinishRefreshView() {
    }

    public void onRefresh(RefreshableView refreshableview) {

        // Pull-to-refresh is turned off here, and FinishRefreshTask turns it back on, so a second
        // pull cannot begin while a reload is still running.
        page.refreshView.setRefreshEnabled(false);
        page.updataData(true);
    }

    public void onStartRefreshView() {
    }
}

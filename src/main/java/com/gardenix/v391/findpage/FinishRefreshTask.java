/*
 * Ends a pull-to-refresh on the page once the refresh result is known. It is posted by
 * RefreshDataTask with that result.
 */
package com.gardenix.v391.findpage;

class FinishRefreshTask implements Runnable {
    private final boolean refreshSuccess;
    final RefreshDataTask task;

    FinishRefreshTask(RefreshDataTask refreshdatatask, boolean flag) {
        task = refreshdatatask;
        refreshSuccess = flag;
    }

    public void run() {

        // The check skips the update if no refresh is running. In that case refresh is not enabled
        // again here.
        if (task.page.refreshView.getIsRefreshing()) {
            task.page.refreshView.finishRefresh(refreshSuccess);
            task.page.refreshView.setRefreshEnabled(true);
        }
    }
}

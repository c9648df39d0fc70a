/*
 * Ends the refresh view's refresh with the result and re-enables refreshing, but only while the
 * view still reports refreshing, so a refresh already finished is not touched again.
 */
package com.gardenix.v310.indexpage;

class RefreshFinishTask implements Runnable {
    final IndexPageRefreshTask owner;
    private final boolean success;

    RefreshFinishTask(IndexPageRefreshTask owner, boolean success) {
        super();
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (owner.page.refreshableView.getIsRefreshing()) {
            owner.page.refreshableView.finishRefresh(success);
            owner.page.refreshableView.setRefreshEnabled(true);
        }
    }
}

/*
 * Runs the page's index refresh and posts its success flag to the main handler, where
 * RefreshFinishTask ends the refresh view's refresh.
 */
package com.gardenix.v310.indexpage;

class IndexPageRefreshTask implements Runnable {
    final IndexPage310 page;

    IndexPageRefreshTask(IndexPage310 page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        boolean success = page.refreshIndexPage();
        page.mainHandler.post(new RefreshFinishTask(this, success));
    }
}

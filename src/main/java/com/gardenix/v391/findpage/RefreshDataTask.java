/*
 * Refreshes page data from the server and posts a FinishRefreshTask that carries the success flag.
 */
package com.gardenix.v391.findpage;

class RefreshDataTask implements Runnable {
    final FindPage page;

    RefreshDataTask(FindPage findpage) {
        page = findpage;
    }

    public void run() {

        boolean flag = page.refreshFromServer();
        page.handler.post(new FinishRefreshTask(this, flag));
    }
}

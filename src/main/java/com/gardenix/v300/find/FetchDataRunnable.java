package com.gardenix.v300.find;

/**
 * Worker of refreshData: fetches the page data; the result is posted to the main thread by the
 * page.
 */
class FetchDataRunnable implements Runnable {
    final FindPage page;

    FetchDataRunnable(FindPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadData();
    }
}

package com.gardenix.v300.find;

import com.gardenix.common.serverapi.ServiceUtils;

/**
 * Applies the fetched page data on the main thread.
 */
class SetPageDataRunnable implements Runnable {
    final FindPage page;
    private final ServiceUtils.FindPageInfo pageInfo;

    SetPageDataRunnable(FindPage page, ServiceUtils.FindPageInfo pageInfo) {
        this.page = page;
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        page.setPageData(pageInfo);
    }
}

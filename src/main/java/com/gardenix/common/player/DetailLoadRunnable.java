/*
 * Fetches the detail page info from the page, posts it to the page's handler for
 * DetailResultRunnable to apply, then clears the page's loading flag.
 */
package com.gardenix.common.player;

import com.gardenix.common.serverapi.PageDataInfo;

class DetailLoadRunnable implements Runnable
{
    final PlayerPage page;

    DetailLoadRunnable(PlayerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.FindDetailPageInfo info = page.getFindDetailPage();
        page.handler.post(new DetailResultRunnable(this, info));
        page.isLoading = false;
    }

}

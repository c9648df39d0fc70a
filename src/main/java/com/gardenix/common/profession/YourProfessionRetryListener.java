package com.gardenix.common.profession;

import com.gardenix.ctrls.StatusTips;

/**
 * Class for handling retries in the your profession page
 */
class YourProfessionRetryListener implements StatusTips.OnRetryListener {
    final YourProfessionPage page;

    YourProfessionRetryListener(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        // getPageInfo shows the loading state itself.
        page.getPageInfo();
    }
}

package com.gardenix.common.profession;

import com.gardenix.ctrls.StatusTips;

/**
 * Class for handling retries in the confirm profession page
 */
class ConfirmProfessionRetryListener implements StatusTips.OnRetryListener {
    /**
     * Retrying just reloads the page info; the page decides how loading is shown.
     */
    final ConfirmProfessionPage page;

    ConfirmProfessionRetryListener(ConfirmProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.getPageInfo();
    }
}

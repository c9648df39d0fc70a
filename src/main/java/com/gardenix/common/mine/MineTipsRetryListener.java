/*
 * Retry handler for the page's status tips. It reloads the center info without a result toast.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.StatusTips;

class MineTipsRetryListener implements StatusTips.OnRetryListener {
    final MinePage page;

    MineTipsRetryListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.loadMyCenterInfo(false);
    }
}

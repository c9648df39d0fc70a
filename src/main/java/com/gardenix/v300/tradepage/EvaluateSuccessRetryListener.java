/*
 * On retry from the status tips, shows the loading state again and restarts the comment load on
 * the page.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.ctrls.StatusTips;

class EvaluateSuccessRetryListener implements StatusTips.OnRetryListener {
    final EvaluateSuccessPage page;

    EvaluateSuccessRetryListener(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.loadComments();
    }
}

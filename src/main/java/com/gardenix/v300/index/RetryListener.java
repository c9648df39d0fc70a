/*
 * After a failed load, retrying shows the loading tip again and reruns the category request from
 * the stored query and type id.
 */
package com.gardenix.v300.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class RetryListener implements OnRetryListener {
    final CategoryPage page;

    RetryListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getCategoryInfo();
    }
}

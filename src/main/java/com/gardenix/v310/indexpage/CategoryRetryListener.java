/*
 * Links the status tips' retry action to CategoryListPage.getCategoryInfo, so a failed category
 * load can be requested again.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.ctrls.StatusTips;

class CategoryRetryListener implements StatusTips.OnRetryListener {

    final CategoryListPage page;

    CategoryRetryListener(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.getCategoryInfo();
    }
}

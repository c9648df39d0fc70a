/*
 * Loads the next page of the category list when the user pulls up past the end, by calling
 * CategoryListPage.getCategoryInfo.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.ctrls.PullupRefreshListview;

class PullupListener implements PullupRefreshListview.PullupRefreshListener {

    final CategoryListPage page;

    PullupListener(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public void onPullupRefresh() {
        page.getCategoryInfo();
    }
}

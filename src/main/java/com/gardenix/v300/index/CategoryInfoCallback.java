/*
 * Runs on the main thread with the result of one category request: a non-null info hides the
 * loading tip, passes on any statistics info, then fills the page; a null result shows the
 * access-failure tip.
 */
package com.gardenix.v300.index;

import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo;

class CategoryInfoCallback implements Runnable {
    final CategoryInfoLoader loader;
    private final CategoryPageInfo info;
    
    CategoryInfoCallback(CategoryInfoLoader loader, CategoryPageInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            loader.page.statusTips.hide();
            if (info.mTongjiInfo != null) {
                loader.page.setTongJiInfo(info.mTongjiInfo);
            }
            loader.page.setPageInfo(info);
        } else {
            loader.page.statusTips.showAccessFail();
        }
    }
}

/*
 * Posted to the page handler with the fetched comment info. Non-null info fills the page and hides
 * the status tips; null shows the access-failure state.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentInfoApplyTask implements Runnable {
    final CommentInfoLoadTask loader;
    private final PageDataInfo.CommentSuccessInfo info;

    CommentInfoApplyTask(CommentInfoLoadTask loader, PageDataInfo.CommentSuccessInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            loader.page.setPageInfo(info);
            loader.page.statusTips.hide();
        } else {
            loader.page.statusTips.showAccessFail();
        }
    }
}

/*
 * When the status tips' retry is pressed, reloads the page info for the page's current articleId.
 */
package com.gardenix.common.player;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener
{
final PlayerPage page;

    RetryListener(PlayerPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.getPageInfo(page.articleId);
    }

}

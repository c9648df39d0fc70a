/*
 * Reloads the page data when the user taps retry in the status tips, the same way a
 * pull-to-refresh does.
 */
package com.gardenix.v391.findpage;

import com.gardenix.ctrls.StatusTips;

class FindPageRetryListener implements StatusTips.OnRetryListener {
    final FindPage page;

    FindPageRetryListener(FindPage findpage) {
        page = findpage;
    }

    public void onRetry() {
        page.updataData(true);
    }
}

/*
 * Reloads the HomePage's info when the retry action in the status tips is triggered.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips;

class HomePageRetryListener implements StatusTips.OnRetryListener {
    final HomePage page;
    HomePageRetryListener(HomePage page){
        this.page = page;
    }
    @Override
    public void onRetry() {
        page.getPageInfo();
    }
}

/*
 * Retry handler for the account page's status tips. It shows the loading tip again and requests
 * the page data once more.
 */
package com.gardenix.common.setting;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class StatusTipsRetryListener implements OnRetryListener {
        final AccountManagementPage accountPage;

        StatusTipsRetryListener(AccountManagementPage accountPageRef) {
            this.accountPage = accountPageRef;
        }

        @Override
        public void onRetry() {
            this.accountPage.statusTips.showLoading();
            this.accountPage.getPageInfo();
        }
    }

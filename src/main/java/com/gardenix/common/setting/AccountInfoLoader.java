/*
 * Fetches the account-center data off the UI thread. It hands the result to an AccountInfoUpdater
 * through the page's handler, then clears the page's loading flag.
 */
package com.gardenix.common.setting;

import com.gardenix.common.serverapi.PageDataInfo;

class AccountInfoLoader implements Runnable {
        final AccountManagementPage accountPage;

        AccountInfoLoader(AccountManagementPage accountPageRef) {
            this.accountPage = accountPageRef;
        }

        @Override
        public void run() {
            PageDataInfo.ManageAccountInfo accountCenterPageInfo = this.accountPage.getAccountCenterPageInfo();
            this.accountPage.handler.post(new AccountInfoUpdater(this, accountCenterPageInfo));
            // The flag is cleared only after the result has been posted.
            this.accountPage.loading = false;
        }
    }

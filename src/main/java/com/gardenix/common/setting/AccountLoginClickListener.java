/*
 * Starts an account action when a login entry is clicked. It shows the page's loading view, then
 * runs a LoginRequestTask on a new thread with the account type and value stored at construction.
 */
package com.gardenix.common.setting;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {
        private final int accountType;
        private final String value;
        final AccountManagementPage accountPage;

        AccountLoginClickListener(AccountManagementPage accountPageRef, int accountTypeRef, String valueRef) {
            this.accountPage = accountPageRef;
            this.accountType = accountTypeRef;
            this.value = valueRef;
        }

        @Override
        public void onClick(View v) {
            this.accountPage.loadingView.setVisibility(View.VISIBLE);
            new Thread(new LoginRequestTask(this, this.accountType, this.value)).start();
        }
    }

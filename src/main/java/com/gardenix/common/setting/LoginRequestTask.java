/*
 * Runs one account action away from the UI thread. It calls the page's executeAccountAction with
 * the stored type and value, then posts the result, which may be null, to a LoginResultHandler
 * through the page's handler.
 */
package com.gardenix.common.setting;

import com.gardenix.common.serverapi.PageDataInfo;

class LoginRequestTask implements Runnable {
        final AccountLoginClickListener loader;
        private final int accountType;
        private final String value;

        LoginRequestTask(AccountLoginClickListener loaderRef, int accountTypeRef, String valueRef) {
            this.loader = loaderRef;
            this.accountType = accountTypeRef;
            this.value = valueRef;
        }

        @Override
        public void run() {
            PageDataInfo.LoginInfo info = this.loader.accountPage.executeAccountAction(this.accountType, this.value);
            this.loader.accountPage.handler.post(new LoginResultHandler(this, info, this.accountType));
        }
    }

/*
 * Applies a loaded account-center result to the page on the handler's thread, choosing one of
 * three states. A null result shows an access failure, a result with null accounts shows the
 * empty-content tip, and otherwise the page takes the data and hides its status tips.
 */
package com.gardenix.common.setting;

import com.gardenix.common.serverapi.PageDataInfo.ManageAccountInfo;

class AccountInfoUpdater implements Runnable {
        final AccountInfoLoader loader;
        private final ManageAccountInfo info;

        AccountInfoUpdater(AccountInfoLoader loaderRef, ManageAccountInfo infoRef) {
            this.loader = loaderRef;
            this.info = infoRef;
        }

        @Override
        public void run() {
            if (this.info == null) {
                this.loader.accountPage.statusTips.showAccessFail();
            } else if (this.info.accounts == null) {
                this.loader.accountPage.statusTips.showNoContent("暂无内容");
            } else {
                this.loader.accountPage.setPageInfo(this.info);
                this.loader.accountPage.statusTips.hide();
            }
        }
    }

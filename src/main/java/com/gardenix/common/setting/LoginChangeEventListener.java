/*
 * Reloads the account management page when a login-change-finished event arrives. It shows the
 * loading tip and requests the page data again. A null event or any other event is ignored.
 */
package com.gardenix.common.setting;

import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.EventId;

class LoginChangeEventListener implements OnEventListener {
        final AccountManagementPage accountPage;

        LoginChangeEventListener(AccountManagementPage accountPageRef) {
            this.accountPage = accountPageRef;
        }

        @Override
        public void onEvent(EventId event, Object[] args) {
            if (event != null && event == EventId.LOGIN_CHANAGE_FINISH) {
                this.accountPage.statusTips.showLoading();
                this.accountPage.getPageInfo();
            }
        }
    }

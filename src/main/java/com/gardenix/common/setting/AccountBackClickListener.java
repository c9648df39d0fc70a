/*
 * Handles clicks on the account management page. A click on that page's back button asks the
 * hosting Activity to go back, and clicks on any other view are ignored.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

class AccountBackClickListener implements View.OnClickListener {
        final AccountManagementPage accountPage;

        AccountBackClickListener(AccountManagementPage accountPageRef) {
            this.accountPage = accountPageRef;
        }

        @Override
        public void onClick(View v) {
            if (v == this.accountPage.backButton) {
                ((Activity) this.accountPage.getContext()).onBackPressed();
            }
        }
    }

/*
 * Keeps the account list and the status tips from showing together. 8 is View.GONE and 0 is
 * View.VISIBLE, so the list hides while the tips are visible.
 */
package com.gardenix.common.setting;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class StatusTipsVisibilityListener implements OnVisibleChangeListener {
        final AccountManagementPage accountPage;

        StatusTipsVisibilityListener(AccountManagementPage accountPageRef) {
            this.accountPage = accountPageRef;
        }

        @Override
        public void onVisibleChanged(boolean visible) {
            this.accountPage.accountListLayout.setVisibility(visible ? 8 : 0);
        }
    }

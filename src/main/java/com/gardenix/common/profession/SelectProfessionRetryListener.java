/*
 * Puts the status tips into the loading state, then calls page.getServiceType(false).
 */
package com.gardenix.common.profession;

import com.gardenix.ctrls.StatusTips;

class SelectProfessionRetryListener implements StatusTips.OnRetryListener {
    final SelectProfessionPage page;

    SelectProfessionRetryListener(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getServiceType(false);
    }
}

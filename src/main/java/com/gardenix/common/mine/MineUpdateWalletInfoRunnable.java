/*
 * Applies a wallet balance result to the page. A non-null info is stored as page.walletBalance,
 * shown as the wallet row's count and spread over the three sub-items. A null info shows a failure
 * message instead.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class MineUpdateWalletInfoRunnable implements Runnable {
    final MinePage page;
    private final PageDataInfo.WalletItemInfo info;

    MineUpdateWalletInfoRunnable(MinePage page, PageDataInfo.WalletItemInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void run() {
        // A null info leaves the previous walletBalance in place, so the sub-item clicks keep
        // their last links. Each sub-item is updated only when its section is present; otherwise
        // it keeps its old title and badge.
        if (info != null) {
            page.walletBalance = info;
            page.walletItem.setCountText(info.balance);
            page.walletSubLayout.setVisibility(View.VISIBLE);
            if (info.walletInfo != null) {
                page.walletSubItemLeft.setTitle(info.walletInfo.key);
                page.walletSubItemLeft.setBadgeCount(info.walletInfo.value);
            }
            if (info.cupon != null) {
                page.walletSubItemMiddle.setTitle(info.cupon.key);
                page.walletSubItemMiddle.setBadgeCount(info.cupon.value);
            }
            if (info.prepaid != null) {
                page.walletSubItemRight.setTitle(info.prepaid.key);
                page.walletSubItemRight.setBadgeCount(info.prepaid.value);
            }
        } else {
            page.walletItem.setCountText("获取金额失败");
        }
    }
}

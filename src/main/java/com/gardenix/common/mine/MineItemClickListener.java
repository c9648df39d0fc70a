/*
 * One click handler is shared by the page's menu rows, wallet sub-items and bind-tips views. It
 * identifies the source by reference comparison against the page's fields and opens the matching
 * link through Main. Most rows read their links from page.myCenterInfo and are ignored until that
 * info has loaded, while the wallet sub-items read page.walletBalance instead. The become-seller
 * row launches the installed seller app directly and opens a link otherwise.
 */
package com.gardenix.common.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class MineItemClickListener implements View.OnClickListener {
    final MinePage page;

    MineItemClickListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Identity checks, not ids, pick the branch, so this listener only works on the exact view
        // instances held by the page. A view that matches none of them does nothing.
        if (view == page.settingItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mSettingLink);
            }
        } else if (view == page.balanceLayout) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mIndexLink);
            }
        } else if (view == page.walletItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mWalletLink);
            }
        } else if (view == page.couponItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mCodeLink);
            }
        } else if (view == page.favoriteItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mFollowLnik);
            }
        } else if (view == page.customerServiceItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mConsultLink);
            }
        } else if (view == page.memberCenterItem) {
            if (page.myCenterInfo != null) {
                Main.getInstance().openLink(page.myCenterInfo.mMemberLink);
            }
        } else if (view == page.becomeSellerItem) {
            // The new tag and its stored help flag are cleared before the info check, so the badge
            // disappears on the first tap even if the data has not loaded yet.
            page.becomeSellerItem.setNewTagVisible(false);
            Configure.clearHelpFlag("4.2_tobe_seller");
            if (page.myCenterInfo == null || page.myCenterInfo.mSellerInfo == null) {
                return;
            }

            // When the seller package is installed it is launched and the method returns without
            // opening the link. Any exception while launching is caught and a long toast is shown
            // instead.
            if (Utils.checkApkExist(page.getContext(), "com.gardenix.yyseller")) {
                try {
                    PackageManager packageManager = page.getContext().getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.gardenix.yyseller");
                    page.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(page.getContext(), "没有安装", 1).show();
                }
                return;
            }
            Main.getInstance().openLink(page.myCenterInfo.mSellerInfo.link);
        } else if (view == page.walletSubItemLeft) {
            // Each wallet sub-item needs walletBalance, its own section and that section's link
            // all to be non-null. walletBalance is filled in by MineUpdateWalletInfoRunnable.
            if (page.walletBalance != null && page.walletBalance.walletInfo != null && page.walletBalance.walletInfo.link != null) {
                Main.getInstance().openLink(page.walletBalance.walletInfo.link);
            }
        } else if (view == page.walletSubItemMiddle) {
            if (page.walletBalance != null && page.walletBalance.cupon != null && page.walletBalance.cupon.link != null) {
                Main.getInstance().openLink(page.walletBalance.cupon.link);
            }
        } else if (view == page.walletSubItemRight) {
            if (page.walletBalance != null && page.walletBalance.prepaid != null && page.walletBalance.prepaid.link != null) {
                Main.getInstance().openLink(page.walletBalance.prepaid.link);
            }
        } else if (view == page.bindTipsRow) {
            if (page.myCenterInfo != null && page.myCenterInfo.bindTips != null) {
                if (page.myCenterInfo.bindTips.link != null) {
                    Main.getInstance().openLink(page.myCenterInfo.bindTips.link);
                }
            }
        } else if (view == page.bindTipsIcon) {
            // Dismissing the tips sets the static showedTips flag, which is shared by every
            // MinePage instance rather than kept per page.
            page.bindTipsLayout.setVisibility(View.GONE);
            MinePage.showedTips = true;
        }
    }
}

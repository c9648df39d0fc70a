package com.gardenix.common.share;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * Clicks on the share sheet: each target button starts its share; cancel and the dimmed area
 * close the page.
 */
class ShareClickListener implements View.OnClickListener {
    final SharePage page;

    ShareClickListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.wxFriendButton) {
            page.shareToWeixin(false);
        } else if (v == page.wxMomentsButton) {
            page.shareToWeixin(true);
        } else if (v == page.qqFriendButton) {
            page.shareToQQ(false);
        } else if (v == page.qqZoneButton) {
            page.shareToQQ(true);
        } else if (v == page.weiboButton) {
            page.shareToSina();
        } else if (v == page.copyLinkButton) {
            page.copyLink();
        } else if (v == page.qrCodeButton) {
            page.showQrDialog();
        } else if (v == page.cancelButton || v == page) {
            Main.getInstance().closePopupPage(page);
        }
    }
}

package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * One handler for all buttons on the success page, dispatched by identity.
 */
class EvaluateSuccessClickListener implements View.OnClickListener {
    final EvaluateSuccessPage page;

    EvaluateSuccessClickListener(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Main.getInstance().popPopupPage();
        } else if (v == page.shareButton) {
            // Any share tip still showing is hidden when share is tapped.
            if (page.shareTips.getVisibility() == View.VISIBLE) {
                page.shareTips.setVisibility(View.GONE);
            }
            // Each action checks every level for null, so missing server data makes the tap do
            // nothing.
            if (page.successInfo != null && page.successInfo.shareInfo != null) {
                EvaluateSuccessPage.share(page, false, page.successInfo.shareInfo);
            }
        } else if (v == page.couponButton) {
            if (page.successInfo != null && page.successInfo.couponBtn != null && page.successInfo.couponBtn.link != null) {
                Main.getInstance().openLink(page.successInfo.couponBtn.link);
            }
        } else if (v == page.memberCenterButton) {
            if (page.successInfo != null && page.successInfo.memberCenter != null && page.successInfo.memberCenter.link != null) {
                Main.getInstance().openLink(page.successInfo.memberCenter.link);
            }
        }
    }
}

/*
 * One click handler serves several views of the evaluation success page, told apart by identity.
 * Done closes the top popup. The share button hides its tip and shares with the page's share info.
 * The coupon and member-center views open their links.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;

class EvaluateSuccessClickListener implements View.OnClickListener {
    final EvaluateSuccessPage page;

    EvaluateSuccessClickListener(EvaluateSuccessPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.doneButton) {
            Main.getInstance().popPopupPage();
        } else if (v == page.shareWxButton) {
            if (page.shareTipsView.getVisibility() == View.VISIBLE) {
                page.shareTipsView.setVisibility(View.GONE);
            }
            // Each action is skipped while the page info, or the share, coupon or member-center
            // data it needs, is still null.
            if (page.pageInfo != null && page.pageInfo.shareInfo != null) {
                page.shareWithImage(false, page.pageInfo.shareInfo);
            }
        } else if (v == page.couponButton) {
            if (page.pageInfo != null && page.pageInfo.couponBtn != null && page.pageInfo.couponBtn.link != null) {
                Main.getInstance().openLink(page.pageInfo.couponBtn.link);
            }
        } else if (v == page.memberCenterLayout) {
            if (page.pageInfo != null && page.pageInfo.memberCenter != null && page.pageInfo.memberCenter.link != null) {
                Main.getInstance().openLink(page.pageInfo.memberCenter.link);
            }
        }
    }
}

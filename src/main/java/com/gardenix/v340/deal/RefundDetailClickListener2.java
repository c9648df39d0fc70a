/*
 * Dispatches clicks on the refund detail page. Back acts like the system back key. The contact
 * button and status view open links from the loaded refund info and do nothing until that info is
 * set.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;

class RefundDetailClickListener2 implements View.OnClickListener {
	final RefundDetailPage page;
	
	RefundDetailClickListener2(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.contactButton) {
			if (page.refundDetailInfo != null) {
				Main.getInstance().openLink(page.refundDetailInfo.mYueSeviceLink);
			}
		} else if (v == page.statusView) {
			if (page.refundDetailInfo != null) {
				Main.getInstance().openLink(page.refundDetailInfo.mConsultLink);
			}
		}
	}
}

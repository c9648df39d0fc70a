/*
 * Single click handler for the refund application page; it tells the back button, submit view and
 * refund-tip layout apart by identity against the page's fields.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class ApplyRefundClickListener implements View.OnClickListener{
final ApplyRefundPage page;
	
	ApplyRefundClickListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// The soft keyboard is hidden first, then the activity's back handling runs.
		if(view == page.backButton) {
			Utils.hideInput((Activity)page.getContext());
			((Activity)page.getContext()).onBackPressed();
		} else if(view == page.submitView) {
			Utils.hideInput((Activity)page.getContext());
			String remark = page.remarkInput.getText().toString();
			// The remark is read before validation but is submitted only when validateRemark
			// returns true.
			if(page.validateRemark()) {
				page.submitApply(remark);
			}
		} else if(view == page.refundTipLayout) {
			// A tap before page info has loaded, or when there is no rule link, does nothing.
			if(page.pageInfo != null && page.pageInfo.refundRuleLink != null)
				Main.getInstance().openLink(page.pageInfo.refundRuleLink);
		}
	}

}

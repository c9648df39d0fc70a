/*
 * Hides the refund page's submit view and scroll content while the status tips are showing, and
 * shows them again when the tips hide.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class RefundVisibleListener implements OnVisibleChangeListener{
final ApplyRefundPage page;
	
	RefundVisibleListener(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean show) {
		page.submitView.setVisibility(!show ? View.VISIBLE : View.GONE);
		page.scrollView.setVisibility(!show ? View.VISIBLE : View.GONE);
	}
}

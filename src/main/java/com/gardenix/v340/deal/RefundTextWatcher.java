/*
 * Recomputes the refund page's submit state on every text change in the countable edit text it is
 * attached to, whatever changed.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.CountableEditText;

class RefundTextWatcher implements CountableEditText.TextWatcherLiseter{
final ApplyRefundPage page;
	
	RefundTextWatcher(final ApplyRefundPage page) {
		this.page = page;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		page.updateSubmitState();
	}
}
